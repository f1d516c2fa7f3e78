package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels, by the system display's density. */
fun Float.toDP(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
