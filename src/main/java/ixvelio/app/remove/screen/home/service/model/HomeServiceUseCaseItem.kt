package ixvelio.app.remove.screen.home.service.model

import android.os.Parcel
import android.os.Parcelable

/** A home use case: what a use-case screen answers with, and the deep link it leads to. */
data class HomeServiceUseCaseItem(val id: String?, val deepLink: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deepLink)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeServiceUseCaseItem> {
            override fun createFromParcel(source: Parcel) = HomeServiceUseCaseItem(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<HomeServiceUseCaseItem>(size)
        }
    }
}
