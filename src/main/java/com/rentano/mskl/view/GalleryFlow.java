/*
 * Gallery with a cover-flow look. With static transformations enabled, the framework asks
 * getChildStaticTransformation for each child. That method measures the child's horizontal
 * distance from the gallery center, cached in onSizeChanged, and builds a Camera matrix that
 * pushes the child back in depth, zooms it and can rotate it around the Y axis.
 * getChildDrawingOrder draws the selected child last so it overlaps its neighbours. The single
 * Camera is saved and restored around each transform so one child's changes do not carry into the
 * next.
 */
package com.rentano.mskl.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.LinearLayout;

public class GalleryFlow extends Gallery{
    private Camera mCamera = new Camera();// 3D坐标，用于控制旋转角度，缩放及X轴Y轴Z轴
    private int mMaxRotationAngle = 60; // 设置旋转的最大 角度
    /**
     * Base Z offset for the zoom: zoomAmount is mMaxZoom plus 1.5 per degree of rotation, so with
     * the defaults a centered child gets -120 and one at 40 degrees gets -60.
     */
    private int mMaxZoom = -120; // 设置缩放的最大限量、

    private boolean setRotateY = false; // 用于控制 是否需要在Y轴上旋转
    /**
     * Set only in onSizeChanged, so it stays 0 until the gallery is first sized.
     */
    private int mCoveflowCenter; //当前Gallery的中心点

    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);// 必须得写，如果不写，getChildStaticTransformation这个方法不会被调用
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);// 必须得写，如果不写，getChildStaticTransformation这个方法不会被调用
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);// 必须得写，如果不写，getChildStaticTransformation这个方法不会被调用
    }

    public boolean isSetRotateY() {
        return setRotateY;
    }

    /**
     * 设置是否在Y轴上旋转
     * @param setRotateY
     */
    public void setSetRotateY(boolean setRotateY) {
        this.setRotateY = setRotateY;
    }

    public int getMaxRotationAngle() {
        return mMaxRotationAngle;
    }

    /**
     * 用于设置最大旋转的角度
     * @param maxRotationAngle
     */
    public void setMaxRotationAngle(int maxRotationAngle) {
        mMaxRotationAngle = maxRotationAngle;
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    /**
     * 设置缩放的最大限量
     *
     * @param maxZoom
     */
    public void setMaxZoom(int maxZoom) {
        mMaxZoom = maxZoom;
    }

    /**
     * 求出屏幕的中间位，用于显示被选中的图片
     */
    private int getCenterOfCoverflow() {
        // Center of the content area: with width 720 and padding 20 on each side this is (720 -
        // 40) / 2 + 20 = 360.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    /**
     * 求出Gallery中某个子元素的中间位
     *
     * @param view
     * @return The center of the given child.
     */
    private static int getCenterOfView(View view) {
        // Uses the child's left edge in the parent's coordinates, the same frame as
        // mCoveflowCenter.
        return view.getLeft() + view.getWidth() / 2;
    }

    /**
     * 必须重写此函数
     *
     * @param view
     * @param t
     */
    @Override
    protected boolean getChildStaticTransformation(View view,Transformation t) {
        final int childCenter = getCenterOfView(view);//遍历后获得的元素位置
        final int childWidth = view.getWidth();
        // The Transformation is cleared before the matrix is rebuilt, so nothing from an earlier
        // use remains in it.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // Only an exact pixel match takes the path without distance; every other child also gets
        // the depth push of 1.1 per pixel.
        if (childCenter==mCoveflowCenter){//若遍历数等于中心元素位置
                       // The cast requires every child view to be a LinearLayout.
                       transformImageBitmap((LinearLayout)view, t, 0);
        }else {
            // The angle scales with the offset measured in child widths: with width 200, a child
            // centered 100 px left of the middle gives 0.5 * 60 = 30 degrees. Offsets of one width
            // or more are clamped to plus or minus mMaxRotationAngle.
            int rotationAngle = (int)(((float)(mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);//旋转角度
            if (Math.abs(rotationAngle)> mMaxRotationAngle){//如果绝对值大于最大旋转角度
                if (rotationAngle<0){
                    rotationAngle = -mMaxRotationAngle;
                }else {
                    rotationAngle= mMaxRotationAngle;
                }
            }
            transformImageBitmap((LinearLayout)view, t, rotationAngle,Math.abs(mCoveflowCenter - childCenter));
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCoveflowCenter = getCenterOfCoverflow();//计算画面中心
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 根据旋转角度和与中心的距离变换子视图
     *
     * @param child
     * @param t
     * @param rotationAngle
     * @param value 子视图与中心的距离
     */
    private void transformImageBitmap(LinearLayout child, Transformation t, int rotationAngle,int value) {
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        // Reads the layout params' height and width, so children need explicit pixel sizes;
        // MATCH_PARENT or WRAP_CONTENT would give negative values here.
        final int height = child.getLayoutParams().height;//View的高
        final int width = child.getLayoutParams().width;//View的宽
        final int rotation = Math.abs(rotationAngle);//旋转角度的绝对值
        // Depth grows by 1.1 units per pixel of distance from the center: a child 200 px away is
        // pushed 220 units back before any zoom.
        mCamera.translate(0.0f,  0.0f, (float) (1.1*value));
        // Zoom applies only below the maximum angle, so clamped children keep just the depth push.
        if (rotation < mMaxRotationAngle) {
            //缩放效果
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));//zoomAmount=mMaxZoom+（rotation *1.5）
            mCamera.translate(0.0f,  0.0f, zoomAmount);
        }
        if (this.setRotateY) {//如果需要在y轴转动
            mCamera.rotateY(rotationAngle);//绕Y轴旋转rotationAngle
        }
        mCamera.getMatrix(imageMatrix);//得到camera的矩阵为：imageMatrix
        // Translating by half the size before and after makes the camera transform pivot on the
        // child's center instead of its top-left corner.
        imageMatrix.preTranslate(-(width / 2), -(height / 2));
        imageMatrix.postTranslate((width / 2), (height / 2));
        // Resume the camera to its previous state.
        mCamera.restore();
    }
    /**
     * Counts how many children at or right of the selection have been given reversed slots in the
     * current drawing pass; it is reset when i is 0.
     */
    int lastPosition;
	/**
	 * 选中项最后绘制，其右侧的子项按倒序绘制
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int firstVisiblePosition = getFirstVisiblePosition(); //第一个位置
		int currentPosition = getSelectedItemPosition() //中间位置
				- 
				firstVisiblePosition;
		// Example with 5 children and the selection at relative index 2: i of 0 and 1 return 0 and
		// 1, i of 2 returns 4, i of 3 returns 3, and i of 4 returns 2. Right-hand children are
		// drawn from the far right inward, with the selected child drawn last.
		if (i == 0) {
			lastPosition = 0;
		}
		// A negative value means there is no selection or it lies before the first visible child,
		// so the default order is kept.
		if (currentPosition < 0) {
			return i;
		}
		if (i == childCount - 1) {
			return currentPosition;
		} else if( i >= currentPosition){
			return childCount - lastPosition++ -1;//遮住右边
		}
		return i;
	}
    /**
     * Same as the four-argument version but without the distance-based depth push; used for the
     * child exactly at the center.
     */
    private void transformImageBitmap(LinearLayout child, Transformation t, int rotationAngle) {
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int height = child.getLayoutParams().height;//View的高
        final int width = child.getLayoutParams().width;//View的宽
        final int rotation = Math.abs(rotationAngle);//旋转角度的绝对值

        if (rotation < mMaxRotationAngle) {
            //缩放效果
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));//zoomAmount=mMaxZoom+（rotation *1.5）
            mCamera.translate(0.0f,  0.0f, zoomAmount);
        }
        if (this.setRotateY) {//如果需要在y轴转动
            mCamera.rotateY(rotationAngle);//绕Y轴旋转rotationAngle
        }
        mCamera.getMatrix(imageMatrix);//得到camera的矩阵为：imageMatrix
        imageMatrix.preTranslate(-(width / 2), -(height / 2));
        imageMatrix.postTranslate((width / 2), (height / 2));
        // Resume the camera to its previous state.
        mCamera.restore();
    }
}
