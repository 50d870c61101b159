/*
 * Shows PDF pages stacked top to bottom as one strip that can be scrolled, pinch-zoomed,
 * double-tap zoomed and flung. rebuildLayout fixes each page's top and height in unscaled units
 * from the view width and the page's aspect. A single Matrix maps that strip onto the screen:
 * every gesture edits the matrix and then passes through clampMatrix to keep the content in
 * bounds. onDraw draws the cached bitmaps of the pages in view, paints a white placeholder for a
 * missing page, and requests that page once. The caller must call onPageBitmapReady when a bitmap
 * arrives, so the view redraws and can request the page again if needed.
 */
package com.welnotix.app.ui.pdfviewer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import kotlin.math.max
import kotlin.math.min

class PdfPagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Provides rendering data to the view. */
    interface PageProvider {
        val pageCount: Int
        /**
         * The result is multiplied by the view width to give the page height, so it is height over
         * width.
         */
        fun aspectOf(index: Int): Float
        /**
         * widthPx is the unscaled document width, so the zoom level does not change the requested
         * size.
         */
        fun requestBitmap(index: Int, widthPx: Int)
        fun cachedBitmap(index: Int): Bitmap?
        fun onVisiblePageChanged(index: Int)
    }

    /**
     * This is the space between pages, and also the margin onDraw uses to draw pages just outside
     * the window.
     */
    private val pageGap = 12f * resources.displayMetrics.density
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val placeholderPaint = Paint().apply { color = Color.WHITE }
    private val viewMatrix = Matrix()
    private val savedMatrix = Matrix()
    /**
     * This is a scratch buffer shared by most methods, and every getValues call overwrites it,
     * currentScale included.
     */
    private val values = FloatArray(9)
    private val dst = RectF()

    private var provider: PageProvider? = null
    /**
     * These two arrays run in parallel, are indexed by page and hold unscaled units, with tops
     * increasing.
     */
    private var pageTops = FloatArray(0)
    private var pageHeights = FloatArray(0)
    private var totalHeight = 0f
    private var docWidth = 0f          // document width in page (unscaled) pixels

    /**
     * Holds the page indices requested but not yet reported ready, so onDraw does not request the
     * same page on every frame.
     */
    private val pendingRequests = HashSet<Int>()
    /**
     * Starts at -1 so the first visible page is always reported after a reset.
     */
    private var lastReportedPage = -1

    // Touch state
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var isDragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val scroller = OverScroller(context)
    private var isFlinging = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(d: ScaleGestureDetector): Boolean {
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }

        // The product is clamped, so the applied factor shrinks near the limits: at 5.5 a factor
        // of 1.2 gives 6.6, which is clamped to 6, and the matrix scales by about 1.09 around the
        // focus point.
        override fun onScale(d: ScaleGestureDetector): Boolean {
            val current = currentScale()
            val target = (current * d.scaleFactor).coerceIn(minScale, maxScale)
            if (target != current) {
                val factor = target / current
                viewMatrix.postScale(factor, factor, d.focusX, d.focusY)
                clampMatrix()
                invalidate()
            }
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            performClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Below 2x this zooms in to 3x, otherwise it zooms back out to minScale.
            val target = if (currentScale() < 2f) 3f else minScale
            animateScale(target, e.x, e.y)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val viewW = width.toFloat()
            val viewH = height.toFloat()
            viewMatrix.getValues(values)
            val scale = values[Matrix.MSCALE_X]
            val contentW = docWidth * scale
            val contentH = totalHeight * scale
            val minX = min(0f, viewW - contentW)
            val maxX = max(0f, (viewW - contentW) / 2f)
            // These bounds follow clampMatrix's vertical rule: with viewH 1000, contentH 3000 and
            // no bottom padding, ty may fly between -2000 and paddingTop.
            val minY = if (paddingTop + contentH + paddingBottom <= viewH) paddingTop else viewH - contentH - paddingBottom
            val maxY = paddingTop
            scroller.fling(
                values[Matrix.MTRANS_X].toInt(), values[Matrix.MTRANS_Y].toInt(),
                velocityX.toInt(), velocityY.toInt(),
                minX.toInt(), maxX.toInt(),
                minY.toInt(), maxY.toInt()
            )
            isFlinging = true
            postOnAnimation(flingRunnable)
            return true
        }
    })

    private var minScale = 1f
    private var maxScale = 6f
    private var zoomAnimator: ValueAnimator? = null

    var paddingTop: Float = 0f
        set(value) { field = value; clampMatrix(); invalidate() }
    var paddingBottom: Float = 0f
        set(value) { field = value; clampMatrix(); invalidate() }

    /**
     * Each frame copies the scroller position into the translation, keeps the scale, and reposts
     * itself until the scroller finishes.
     */
    private val flingRunnable = object : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                viewMatrix.getValues(values)
                values[Matrix.MTRANS_X] = scroller.currX.toFloat()
                values[Matrix.MTRANS_Y] = scroller.currY.toFloat()
                viewMatrix.setValues(values)
                invalidate()
                postOnAnimation(this)
            } else {
                isFlinging = false
            }
        }
    }

    /**
     * Pending requests and the reported page are reset so the new document starts fresh; if the
     * width is still zero, onSizeChanged builds the layout later.
     */
    fun setProvider(p: PageProvider) {
        provider = p
        pendingRequests.clear()
        lastReportedPage = -1
        rebuildLayout()
        resetToTop()
    }

    fun onPageBitmapReady(index: Int) {
        // Removing the index lets a later draw request the page again if its bitmap is still
        // missing; a negative index only redraws.
        if (index >= 0) pendingRequests.remove(index)
        invalidate()
    }

    /**
     * With a width of 1000, an aspect of 1.414 and a gap of 24, page 0 spans 0 to 1414 and page 1
     * starts at 1438. With zero width the old layout is kept.
     */
    private fun rebuildLayout() {
        val p = provider ?: return
        val w = width.toFloat()
        if (w <= 0f) return
        docWidth = w
        val count = p.pageCount
        pageTops = FloatArray(count)
        pageHeights = FloatArray(count)
        var y = 0f
        for (i in 0 until count) {
            pageTops[i] = y
            val h = (w * p.aspectOf(i)).coerceAtLeast(1f)
            pageHeights[i] = h
            y += h + pageGap
        }
        // The last gap is removed; with no pages, y stays 0 and the negative result is clamped to
        // 0.
        totalHeight = (y - pageGap).coerceAtLeast(0f)
        pendingRequests.clear()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any size change rebuilds the layout and drops the current zoom and scroll.
        rebuildLayout()
        resetToTop()
    }

    private fun resetToTop() {
        viewMatrix.reset()
        viewMatrix.postTranslate(0f, paddingTop)
        clampMatrix()
        invalidate()
    }

    fun scrollToPage(index: Int) {
        if (index !in pageTops.indices) return
        viewMatrix.getValues(values)
        val scale = values[Matrix.MSCALE_X]
        // Keeps the scale and places the page top at paddingTop; clamping may pull the last pages
        // lower so the strip still fills the view.
        values[Matrix.MTRANS_Y] = paddingTop - pageTops[index] * scale
        viewMatrix.setValues(values)
        clampMatrix()
        invalidate()
    }

    private fun currentScale(): Float {
        viewMatrix.getValues(values)
        // Scaling is always uniform, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X]
    }

    private fun clampMatrix() {
        // Before any layout exists there is nothing to bound against.
        if (docWidth <= 0f) return
        val viewW = width.toFloat()
        val viewH = height.toFloat()
        viewMatrix.getValues(values)
        val s = values[Matrix.MSCALE_X]
        val contentW = docWidth * s
        val contentH = totalHeight * s
        var tx = values[Matrix.MTRANS_X]
        var ty = values[Matrix.MTRANS_Y]

        // Narrower content is centered. Otherwise, with viewW 1080 and contentW 2160, tx stays
        // between -1080 and 0 so no gap shows at either edge.
        tx = if (contentW <= viewW) (viewW - contentW) / 2f else tx.coerceIn(viewW - contentW, 0f)
        // If the content plus both paddings fits the view, it sits at paddingTop; otherwise the
        // bottom may not rise above the bottom padding.
        ty = if (paddingTop + contentH + paddingBottom <= viewH) paddingTop else ty.coerceIn(viewH - contentH - paddingBottom, paddingTop)
        values[Matrix.MTRANS_X] = tx
        values[Matrix.MTRANS_Y] = ty
        viewMatrix.setValues(values)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(BACKGROUND)
        val p = provider ?: return
        if (docWidth <= 0f || p.pageCount == 0) return

        viewMatrix.getValues(values)
        val scale = values[Matrix.MSCALE_X]
        val ty = values[Matrix.MTRANS_Y]
        // The window is mapped back into unscaled strip coordinates: ty -3000, scale 2 and height
        // 2000 give the range 1500 to 2500.
        val top = (0f - ty) / scale
        val bottom = (height - ty) / scale
        var firstVisible = -1

        canvas.save()
        canvas.concat(viewMatrix)
        for (i in 0 until p.pageCount) {
            val pageTop = pageTops[i]
            val pageBottom = pageTop + pageHeights[i]
            // The pageGap margin also draws pages that sit just off screen, but only a page that
            // reaches into the window counts as visible. The loop can stop at the first page below
            // the window because pageTops only increases.
            if (pageBottom < top - pageGap) continue
            if (pageTop > bottom + pageGap) break
            if (firstVisible == -1 && pageBottom > top) firstVisible = i

            val bmp = p.cachedBitmap(i)
            // The rectangle is in unscaled units; the concatenated matrix scales the bitmap with
            // the zoom.
            dst.set(0f, pageTop, docWidth, pageBottom)
            if (bmp != null && !bmp.isRecycled) {
                canvas.drawBitmap(bmp, null, dst, paint)
            } else {
                canvas.drawRect(dst, placeholderPaint)
                // add returns false while the page is already pending, so each missing page is
                // requested only once.
                if (pendingRequests.add(i)) {
                    p.requestBitmap(i, docWidth.toInt())
                }
            }
        }
        canvas.restore()

        // The page is reported only when it changes, after the canvas is restored.
        if (firstVisible != -1 && firstVisible != lastReportedPage) {
            lastReportedPage = firstVisible
            p.onVisiblePageChanged(firstVisible)
        }
    }

    /**
     * Any running zoom is cancelled first. Each frame rebuilds from startMatrix, so the linearly
     * interpolated scale is applied once rather than compounded.
     */
    private fun animateScale(targetScale: Float, focusX: Float, focusY: Float) {
        zoomAnimator?.cancel()
        val startScale = currentScale()
        val startMatrix = Matrix(viewMatrix)
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 220
            addUpdateListener { anim ->
                val t = anim.animatedFraction
                val s = startScale + (targetScale - startScale) * t
                val factor = s / startScale
                viewMatrix.set(startMatrix)
                viewMatrix.postScale(factor, factor, focusX, focusY)
                clampMatrix()
                invalidate()
            }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event before the view's own panning logic.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                lastTouchX = event.x
                lastTouchY = event.y
                isDragging = false
                isFlinging = false
                // A new touch stops any running fling.
                scroller.forceFinished(true)
                savedMatrix.set(viewMatrix)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger tells the parent not to intercept, so a scrolling container does
                // not take over the pinch.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val idx = event.findPointerIndex(activePointerId)
                if (idx == -1) return true
                val x = event.getX(idx)
                val y = event.getY(idx)
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                if (!isDragging) {
                    val dist = dx * dx + dy * dy
                    if (dist > touchSlop * touchSlop) isDragging = true
                }
                // Panning pauses while a pinch is in progress, leaving the scale detector to move
                // the content.
                if (isDragging && !scaleDetector.isInProgress) {
                    viewMatrix.postTranslate(dx, dy)
                    clampMatrix()
                    invalidate()
                }
                // Held at the touch-down point until dragging starts, so the slop check measures
                // the whole distance moved rather than the last step.
                if (isDragging) {
                    lastTouchX = x
                    lastTouchY = y
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val upIdx = event.actionIndex
                if (event.getPointerId(upIdx) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to another finger and the last
                    // position resets, so the next move does not jump.
                    val newIdx = if (upIdx == 0) 1 else 0
                    activePointerId = event.getPointerId(newIdx)
                    lastTouchX = event.getX(newIdx)
                    lastTouchY = event.getY(newIdx)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                isDragging = false
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        zoomAnimator?.cancel()
        // Forcing the scroller to finish makes a posted fling frame end on its next run.
        scroller.forceFinished(true)
    }

    private companion object {
        /**
         * This color is painted behind the pages and shows in the gaps between them.
         */
        const val BACKGROUND = 0xFFEDEDED.toInt()
    }
}
