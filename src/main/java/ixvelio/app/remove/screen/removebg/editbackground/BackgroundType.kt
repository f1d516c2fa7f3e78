package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.data.BackgroundResponse

/** A tab of background choices: plain colours, or photos (the person's own, or the server's). */
sealed class BackgroundType {
    /** Colours, as hex strings ("#00000000" is transparent). */
    data class Color(val colors: List<String>) : BackgroundType()

    /** Photos: [isLocalPhoto] ones were added by the person, the others come from the server. */
    data class Photo(val isLocalPhoto: Boolean, val backgrounds: List<BackgroundResponse.Background>) : BackgroundType()
}
