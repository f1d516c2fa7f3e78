package ixvelio.app.remove.screen.anime.result

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.dialogs.ActionClickListener2
import app.dialogs.PrimaryClickListener
import app.dialogs.RevertClickListener
import app.dialogs.SaveClickListener
import app.dialogs.SecondaryClickListener
import app.dialogs.ToolbarClickListener
import app.dialogs.ToolbarClickListener2
import base.BaseActivity
import base.showPreparedPhoto
import com.google.android.gms.internal.ads.mk0
import ixvelio.app.remove.R

/** The anime result screen: the photo prepared by BaseViewModel.handleImageForAnime. */
class AnimeResultActivity : BaseActivity() {

    override val viewModel: AnimeResultViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mk0.a(this, null, AnimeResultViewModel::class, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anime_result)
        findViewById<ImageView>(R.id.ivPhoto).showPreparedPhoto()
        findViewById<View>(R.id.ivBack).setOnClickListener(ToolbarClickListener2(this, 3))
        findViewById<View>(R.id.btnState1).setOnClickListener(ToolbarClickListener(this, 2))
        findViewById<View>(R.id.btnState3).setOnClickListener(ActionClickListener2(this, 2))
        findViewById<View>(R.id.btnState4).setOnClickListener(SecondaryClickListener(this, 2))
        findViewById<View>(R.id.tabResult).setOnClickListener(SaveClickListener(this, 1))
        findViewById<View>(R.id.btnRetry).setOnClickListener(PrimaryClickListener(this, 3))
        findViewById<View>(R.id.btnSave).setOnClickListener(RevertClickListener(this, 2))
    }
}
