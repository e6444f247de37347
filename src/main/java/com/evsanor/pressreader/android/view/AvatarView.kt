package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide

/** A person's or owner's avatar: the image at its URL, named for accessibility; none without a URL. */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun bind(name: String?, avatarUrl: String?) {
        contentDescription = name
        if (avatarUrl == null) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(this).load(avatarUrl).into(this)
        }
    }
}
