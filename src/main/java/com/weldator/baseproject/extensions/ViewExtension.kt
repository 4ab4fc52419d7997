/*
 * Extension helpers for Views: bitmap capture, XML and YoYo slide animations, dimming, animated
 * height expand and collapse, rotation, and a debounced click listener. Show helpers make the view
 * VISIBLE before animating it in. Hide helpers set it GONE only after the slide-out ends. Expand
 * and collapse change layoutParams.height on every frame.
 */
package com.weldator.baseproject.extensions

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

fun View.loadBitmapFromView(): Bitmap {
    this.buildDrawingCache()
    // The copy is taken before destroyDrawingCache releases the cache, giving the caller its own
    // immutable ARGB_8888 bitmap.
    val bitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, false)
    this.destroyDrawingCache()
    return bitmap!!
}

fun View.asRect(): Rect {
    // left, top, right and bottom are relative to the parent, so the Rect is in the parent's
    // coordinates.
    return Rect(left, top, right, bottom)
}

fun View.loadAnimation(
    animationRes: Int,
    onEnd: ((Unit) -> Unit)? = null,
    onStart: ((Unit) -> Unit)? = null,
    onRepeat: ((Unit) -> Unit)? = null
) {
    val animation = AnimationUtils.loadAnimation(context, animationRes)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {
            onStart?.invoke(Unit)
        }

        override fun onAnimationEnd(p0: Animation?) {
            onEnd?.invoke(Unit)
        }

        override fun onAnimationRepeat(p0: Animation?) {
            onRepeat?.invoke(Unit)
        }
    })
    this.startAnimation(animation)
}

fun View.resizeViewSmooth(
    toWidth: Float,
    toHeight: Float,
    toX: Float,
    toY: Float,
    duration: Long = 500
) {
    // Khởi tạo đối tượng animation
    val resizeAnimation = ResizeAnimation(this, toWidth, toHeight, toX, toY, duration)

    // Bắt đầu animation trên chính View này
    this.startAnimation(resizeAnimation)
}

fun View.hideItem() {
    this.alpha = 0.3f
    isEnabled = false
}

fun View.showItem() {
    this.alpha = 1f
    isEnabled = true
}

fun View.showView(isTopView: Boolean, duration: Long) {
    // isShown is false when this view or any ancestor is not visible, so a VISIBLE view under a
    // hidden parent is animated again.
    if (!this.isShown) {
        this.visibility = View.VISIBLE
        val slideAnimation = if (isTopView) {
            Techniques.SlideInDown
        } else {
            Techniques.SlideInUp
        }
        YoYo.with(slideAnimation)
            .duration(duration)
            .playOn(this)
    }
}

fun View.hideView(isTopView: Boolean, duration: Long) {
    if (this.isShown) {
        val slideAnimation = if (isTopView) {
            Techniques.SlideOutUp
        } else {
            Techniques.SlideOutDown
        }
        YoYo.with(slideAnimation)
            .duration(duration)
            .onEnd {
                this.visibility = View.GONE
            }
            .playOn(this)
    }
}

fun View.showViewBase(slideAnimation: Techniques, duration: Long, delay: Long = 0) {
    if (!this.isShown) {
        this.visibility = View.VISIBLE
        YoYo.with(slideAnimation)
            .duration(duration)
            .delay(delay)
            .playOn(this)
    }
}

fun View.hideViewBase(slideAnimation: Techniques, duration: Long) {
    if (this.isShown) {
        YoYo.with(slideAnimation)
            .duration(duration)
            .onEnd {
                this.visibility = View.GONE
            }
            .playOn(this)
    }
}

fun View.expand() {
    // Lưu lại width của cha để view này không bị dãn ngang
    val parent = this.parent as View
    // Measuring at the parent's exact width with an UNSPECIFIED height gives the full wrapped
    // content height at that width.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)

    // Đo chiều cao cần thiết của view
    this.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

    val targetHeight = this.measuredHeight

    // Thiết lập trạng thái ban đầu (ẩn lại để chuẩn bị mở)
    this.layoutParams.height = 1
    // Starting at 1 px means the view appears without jumping to its full size before the first
    // frame.
    this.visibility = View.VISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Height grows linearly, so a 300 px target at time 0.5 gives 150 px. The last frame
            // switches to WRAP_CONTENT so later content changes are not clipped.
            this@expand.layoutParams.height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (targetHeight * interpolatedTime).toInt()
            }
            this@expand.requestLayout()
        }
        override fun willChangeBounds(): Boolean = true
    }

    // Tính toán thời gian dựa trên tỉ lệ điểm ảnh (px) của thiết bị
    animation.duration = (targetHeight / context.resources.displayMetrics.density).toInt().toLong()
    // The duration is the height in dp, used as milliseconds: 300 px on a 2.0 density screen runs
    // for 150 ms.
    this.startAnimation(animation)
}

fun View.collapse() {
    // This uses the last measured height, so the view must already have been laid out; a zero
    // height gives a zero duration.
    val initialHeight = this.measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                this@collapse.visibility = View.GONE
            } else {
                // For example, 300 px at time 0.25 becomes 225 px. The final frame only changes
                // visibility, so the height stays at its last in-between value until expand resets
                // it.
                this@collapse.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                this@collapse.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean = true
    }

    // Tốc độ đóng
    animation.duration = (initialHeight / context.resources.displayMetrics.density).toInt().toLong()
    startAnimation(animation)
}

fun View.rotate(from: Float, to: Float) {
    // The rotation pivots on the view's center, and fillAfter keeps the end angle after the 200 ms
    // run finishes.
    val rotate = RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.duration = 200
    rotate.fillAfter = true
    this.setAnimation(rotate)
}

fun View.setOnSingleClickListener(debounceTime: Long = 500, action: (View) -> Unit) {
    // Each call gets its own lastClickTime, captured by the listener. The first click always
    // passes because the value starts at 0.
    var lastClickTime = 0L

    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // The test is strictly greater than: with 500 ms, clicks at 1000 and 1501 run, while
        // clicks at 1400 or 1500 are dropped.
        if ((currentTime - lastClickTime) > debounceTime) {
            lastClickTime = currentTime
            action(this)
        } else {
            Log.d("SingleClick", "Prevented double-click")
        }
    }
}
