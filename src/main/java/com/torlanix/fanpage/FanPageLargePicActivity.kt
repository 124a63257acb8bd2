package com.torlanix.fanpage

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import coil3.load

/** A fan-page photo post's picture, full screen (extras: the Facebook access token and the post id). */
class FanPageLargePicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        setContentView(image)
        val id = intent.getStringExtra("id") ?: return finish()
        image.load("https://graph.facebook.com/$id/picture?type=large&access_token=" + intent.getStringExtra("token").orEmpty())
    }
}
