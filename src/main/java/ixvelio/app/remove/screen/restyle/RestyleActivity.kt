/*
 * Sets the restyle layout, shows the prepared photo in ivPhoto and hands the back button to a
 * shared click listener; the screen holds no state of its own.
 */
package ixvelio.app.remove.screen.restyle

import android.os.Bundle
import android.widget.ImageView
import app.dialogs.PrimaryClickListener
import base.BaseActivity
import base.showPreparedPhoto
import ixvelio.app.remove.R

/** The restyle screen: the photo prepared by BaseViewModel.handleImageForRestyle. */
class RestyleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restyle)
        findViewById<ImageView>(R.id.ivPhoto).showPreparedPhoto()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(PrimaryClickListener(this, 9))
    }
}
