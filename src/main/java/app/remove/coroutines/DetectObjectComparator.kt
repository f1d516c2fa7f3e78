package app.remove.coroutines

import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * Larger objects first, by the area of their box.
 */
class DetectObjectComparator : Comparator<DetectObjectModel> {
    override fun compare(a: DetectObjectModel, b: DetectObjectModel): Int = area(b).compareTo(area(a))

    private fun area(o: DetectObjectModel): Float =
        if (o.box.size < 4) 0f else (o.box[2] - o.box[0]) * (o.box[3] - o.box[1])
}
