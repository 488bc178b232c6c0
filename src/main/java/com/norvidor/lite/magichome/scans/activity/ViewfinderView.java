/*
 * Draws the overlay that sits on the camera preview. On each onDraw it reads the scan frame, the
 * preview frame and the rotation from the CameraManager, then darkens everything outside the
 * frame. In scanning mode it draws the frame border, the corner marks, a moving laser bar and the
 * hint text, and it schedules another redraw after ANIMATION_DELAY ms to animate the laser. Once a
 * result bitmap is set, it draws that bitmap rotated into the frame, and the animation loop stops.
 * setCameraManager must be called before anything is drawn, because onDraw returns early while the
 * manager is null.
 */
package com.norvidor.lite.magichome.scans.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.scans.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
@SuppressWarnings("deprecation")
public final class ViewfinderView extends View {

    /**
     * 刷新界面的时间
     */
    private static final int ANIMATION_DELAY = 45;

    /**
     * A single shared paint used by the mask, frame, corner and laser drawing. Each routine sets
     * its own color, alpha or shader before it draws.
     */
    private final Paint   paint;
    /**
     * While this is non-null the view is in result mode. onDraw switches to the darker result
     * mask, draws this bitmap and stops re-posting animation frames.
     */
    private Bitmap        bitmap;
    private final int     maskColor;
    private final int     resultMaskColor;
    private final int     frameColor;
    private final int     cornerColor;
    private final int     labelColor;
    private String        hintText;
    private String        bottomText;
    private final float   textSize;
    private final int     laserColor;
    /**
     * Stays null until setCameraManager is called. Every onDraw before that draws nothing.
     */
    private CameraManager cameraManager;
    /**
     * Filled by addPossibleResultPoint under a lock on the list itself, because calls may come
     * from a thread other than the UI thread.
     */
    private List<ResultPoint> possibleResultPoints;
    /** 扫描线移动的y */
    public int               laserTop      = 0;
    /**
     * laserBottom is the lower limit of the laser sweep. Both values are seeded from the frame on
     * the first draw in which either one is 0.
     */
    public int               laserBottom   = 0;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Reads the custom attributes from the layout XML. The array is recycled once every value
        // has been copied into a field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        laserColor = a.getColor(R.styleable.ViewfinderView_vfLaserColor, 0x00FF00);
        cornerColor = a.getColor(R.styleable.ViewfinderView_vfCornerColor, 0x00FF00);
        frameColor = a.getColor(R.styleable.ViewfinderView_vfFrameColor, 0xFFFFFF);
        maskColor = a.getColor(R.styleable.ViewfinderView_vfMaskColor, 0x60000000);
        resultMaskColor = a.getColor(R.styleable.ViewfinderView_vfResultColor, 0xA0000000);
        labelColor = a.getColor(R.styleable.ViewfinderView_vfLabelTextColor, 0x90FFFFFF);
        hintText = a.getString(R.styleable.ViewfinderView_vfLabelText);
        // A missing or empty label attribute becomes "", so that StaticLayout in drawLabel always
        // gets a non-null string from the constructor.
        if (TextUtils.isEmpty(hintText)) {
            hintText = "";
        }
        bottomText = "";

        // With no attribute set, the fallback of 36 is used directly as a pixel size.
        textSize = a.getDimension(R.styleable.ViewfinderView_vfLabelTextSize, 36);
        a.recycle();

        possibleResultPoints = new ArrayList<>(5);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        // getFrameRect gives the on-screen scan area that every drawing routine uses. previewFrame
        // is only checked for null, which delays drawing until the camera reports both rectangles.
        Rect frame = cameraManager.getFrameRect();  //获取屏幕的frame
        Rect previewFrame = cameraManager.getPreviewFrameRect(); //获取preview的frame
        int rotation = cameraManager.getRotation();
        if (frame == null || previewFrame == null) {
            return;
        }
        // On the first draw with a valid frame, this sets the laser sweep to run from frame.top to
        // frame.bottom.
        if (laserTop == 0 || laserBottom == 0) {
            //第一次触发该方法
            laserTop = frame.top;
            laserBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(bitmap != null ? resultMaskColor : maskColor);

        // Four bands cover the area outside the frame: the whole width above it, the left and
        // right strips beside it, and the whole width below it. The +1 on the right and bottom
        // edges keeps the frame's last row and column unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (bitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.save();
            // Rotates around the frame's centre so the bitmap lines up with the camera
            // orientation. The save/restore pair keeps the rotation from affecting later drawing.
            canvas.rotate(rotation, frame.exactCenterX(), frame.exactCenterY());
            canvas.drawBitmap(bitmap, null, frame, paint);
            canvas.restore();
//        上面的一行代码就是首先重新选择一个角度，然后在画Bitmap，当然大家也可以换一下位置，先补画bitmap，后旋转。
//        最后在恢复之前的状态。不然你画在画布上的东西都旋转了。

        } else {
            // Draw the frame, the corners, the laser line and the hint text
            drawFrame(canvas, frame);
            drawCorners(canvas, frame);
            drawLaser(canvas, frame);
            drawLabel(canvas, frame);
            // Request another update at the animation interval, but only
            // repaint the laser line, not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }


    /**
     * 画图下的说明文字
     * @param canvas
     * @param frame
     */
    private void drawLabel(Canvas canvas, Rect frame) {
        int topDistances;
        if (MainApplication.isSmallScreen) {
            topDistances = 40;
        } else {
            topDistances = 80;
        }

        // Dot radius scales with screen width from a 720-px base. For a width of 1080 the radius
        // is 1080*4/720 = 6 px and pointMDistance is 24 px.
        int hintPointDistances = AppState.screenWidth * 4 / 720;
        int pointMDistance = hintPointDistances * 4;
        Paint circlePaint = new Paint();
        circlePaint.setStrokeWidth(hintPointDistances);
        circlePaint.setColor(labelColor);
        // The first dot sits 10 px left of the frame, level with the hint text block. A second dot
        // is drawn the same distance below the bottom text after the hint layout's height is
        // known.
        canvas.drawCircle(frame.left - 10, frame.bottom + topDistances + pointMDistance, hintPointDistances, circlePaint);

        TextPaint textPaint = new TextPaint();
        // 控制文字颜色，画文字的时候.setARGB()不生效，因为重新设置了setColor()， 所以要先设置color在设置alpha。
        // 如果先设置alpha的话， color中的alpha会把alpha覆盖掉。
        textPaint.setARGB(255, 0, 0, 0);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // 多行文字的处理
        StaticLayout layout = new StaticLayout(hintText, textPaint, frame.right - frame.left, Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, true);
        int lineHeight = layout.getHeight();
        canvas.drawCircle(frame.left - 10, frame.bottom + topDistances + pointMDistance + lineHeight, hintPointDistances, circlePaint);
        canvas.save();
        canvas.translate(frame.left, frame.bottom + topDistances);
        layout.draw(canvas);
        canvas.restore();

        canvas.save();
        StaticLayout bottomLayout  = new StaticLayout(bottomText, textPaint, frame.right - frame.left, Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, true);
        // Translates so the bottom text starts directly under the hint block, at the same left
        // edge as the frame.
        canvas.translate(frame.left, frame.bottom + topDistances + lineHeight); //以屏幕左上角为原点
        bottomLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * @param canvas 画布
     * @param frame  画的区间
     */
    private void drawFrame(Canvas canvas, Rect frame) {
        paint.setColor(frameColor);
        //画矩形的四条线
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
    }

    /**
     * @param canvas 画布
     * @param frame  画的区间
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(cornerColor);
        //画四角
        int corOffset = 0;
        int corRadius = 5;
        // Each corner is two overlapping 5 x 60 px bars that form an L shape. With corOffset at 0
        // they sit flush against the frame edges.
        int corLength = 60;

        //左上角
        canvas.drawRect(frame.left + corOffset, frame.top + corOffset, frame.left + corOffset + corRadius, frame.top + corOffset + corLength, paint);
        canvas.drawRect(frame.left + corOffset, frame.top + corOffset, frame.left + corOffset + corLength, frame.top + corOffset + corRadius, paint);
        //右上角
        canvas.drawRect(frame.right - corOffset - corRadius, frame.top + corOffset, frame.right - corOffset, frame.top + corOffset + corLength, paint);
        canvas.drawRect(frame.right - corOffset - corLength, frame.top + corOffset, frame.right - corOffset, frame.top + corOffset + corRadius, paint);

        //左下角
        canvas.drawRect(frame.left + corOffset, frame.bottom - corOffset - corRadius, frame.left + corOffset + corLength, frame.bottom - corOffset, paint);
        canvas.drawRect(frame.left + corOffset, frame.bottom - corOffset - corLength, frame.left + corOffset + corRadius, frame.bottom - corOffset, paint);
        //右下角
        canvas.drawRect(frame.right - corOffset - corRadius, frame.bottom - corOffset - corLength, frame.right - corOffset, frame.bottom - corOffset, paint);
        canvas.drawRect(frame.right - corOffset - corLength, frame.bottom - corOffset - corRadius, frame.right - corOffset, frame.bottom - corOffset, paint);
    }

    /**
     * @param canvas 画布
     * @param frame  画的区间
     */
    private void drawLaser(Canvas canvas, Rect frame) {
        int laserLength  = 6;
        int laserAlpha  = 160;  //透明度
        int laserSpeed = 8;//扫描的速度

        int middleX = frame.left + frame.width() / 2;
        int middleY = laserTop + 3;
        int radius = 360; //外层半径(渐变)
        // constructor 参数: (x坐标，y坐标,半径,内层颜色,外层颜色,lamp)
        RadialGradient mRadialGradient = new RadialGradient(middleX, middleY, radius, laserColor, toTranslucentColor(laserColor), Shader.TileMode.MIRROR);
        paint.setAlpha(laserAlpha);
        paint.setShader(mRadialGradient);
        // 画扫描线
        if (laserTop <= laserBottom) {
            canvas.drawRect(frame.left, laserTop, frame.right, laserTop + laserLength, paint);
            laserTop += laserSpeed * 2;
        } else {
            laserTop = frame.top;
        }
        // The shared paint is used for the mask on the next draw, so the shader must be removed
        // here or the mask would be filled with the gradient.
        paint.setShader(null); //清除渐变，避免影响其他绘制
    }

    /**
     * 设置镭射条颜色的渐变效果.
     * @param normalColor
     * @return int类型
     */
    private int toTranslucentColor(int normalColor) {
        // 获取透明色
        String alphaColor = "20";
        // For 0xFF00FF00, the zero-padded hex string is "ff00ff00". Dropping two characters leaves
        // "00ff00", and the result is 0x2000FF00.
        String nonTransparent = String.format("%08x", normalColor);
        // Keeps the low six hex digits, which are the RGB part, and puts "20" in front of them as
        // the new alpha. Parsing as base 16 always gives a positive int because the leading digit
        // is 2.
        alphaColor += nonTransparent.substring(2);
        return Integer.valueOf((alphaColor), 16);
    }

    public void clearBitmap() {
        // The field is cleared before recycle, so onDraw can no longer reach the recycled bitmap.
        // invalidate then restarts the scanning mode and its animation.
        Bitmap lastBitmap = bitmap;
        bitmap = null;
        if (lastBitmap != null) {
            lastBitmap.recycle();
        }
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Once the list grows past 20 points it keeps only the newest 10. For example, at 21
            // points, subList(0, 11) is cleared, which leaves 10.
            if (size > 20) {
                // trim it  提高性能优化
                points.subList(0, size - 10).clear();
            }
        }
    }

    public void setHintText(String hintText, String bottomText) {
        this.hintText = hintText;
        this.bottomText = bottomText;
        // Redraws so that drawLabel lays out the new strings on the next frame.
        invalidate();
    }

}
