package ixvelio.app.remove.screen.skywizard

/**
 * The sky wizard screen's state: the prepared photo, the chosen sky, the current result image (the
 * top of the undo history), and whether the result was saved (to [savedUri]).
 */
data class SkyWizardState(
    val originalPath: String? = null,
    val maskPath: String? = null,
    val skyBackground: String? = null,
    val selectedIndex: Int = 0,
    val resultPath: String? = null,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val backgrounds: List<String>? = null,
    val savedUri: String? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isSaved: Boolean = false,
) {
    companion object {
        /** copy() with a bit mask of the arguments to ignore (bit n set: keep field n+1), for Java callers. */
        @JvmStatic
        fun `copy$default`(
            state: SkyWizardState,
            originalPath: String?,
            maskPath: String?,
            skyBackground: String?,
            selectedIndex: Int,
            resultPath: String?,
            offsetX: Float,
            offsetY: Float,
            backgrounds: List<String>?,
            savedUri: String?,
            errorMessage: String?,
            isLoading: Boolean,
            isSaved: Boolean,
            mask: Int,
        ): SkyWizardState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return SkyWizardState(
                if (keep(0)) state.originalPath else originalPath,
                if (keep(1)) state.maskPath else maskPath,
                if (keep(2)) state.skyBackground else skyBackground,
                if (keep(3)) state.selectedIndex else selectedIndex,
                if (keep(4)) state.resultPath else resultPath,
                if (keep(5)) state.offsetX else offsetX,
                if (keep(6)) state.offsetY else offsetY,
                if (keep(7)) state.backgrounds else backgrounds,
                if (keep(8)) state.savedUri else savedUri,
                if (keep(9)) state.errorMessage else errorMessage,
                if (keep(10)) state.isLoading else isLoading,
                if (keep(11)) state.isSaved else isSaved,
            )
        }
    }
}
