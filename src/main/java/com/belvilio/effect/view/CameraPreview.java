/*
 * Shows a live camera preview on a surface whose buffer is sized to the whole display. When the
 * surface is created and no camera is held, it picks a camera id, opens it, rotates the preview by
 * 90 degrees and starts it on this view's holder. When the surface is destroyed, it stops and
 * releases that camera. setCameraType swaps cameras at runtime through the same open, rotate and
 * start steps. The camera and previewFlag fields are shared by these paths, and surfaceDestroyed
 * stops the preview only when previewFlag is set.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.belvilio.effect.activity.CameraActivity;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	
	 /**
	  * Facing constants from Camera.CameraInfo; setCameraType passes them straight to Camera.open
	  * as ids, and its fallback switch recognises only these two values.
	  */
	 public static final int CAMERA_TYPE_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;     
	    
	    public static final int CAMERA_TYPE_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT; 

	protected Camera camera;
    private SurfaceHolder holder;
    protected Context context;
	/**
	 * Set true once startPreview succeeds; it tells surfaceDestroyed whether stopPreview must come
	 * before release.
	 */
	protected boolean previewFlag;
    /**
     * Display size read in init and used as the fixed surface buffer size.
     */
    private int width ;
    private int height;
	
	public CameraPreview(Context context) {
		super(context);
		init(context);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Scans camera ids from 0 upward and returns the first whose facing is back, or -1 when none
	 * matches, including when the device reports zero cameras.
	 */
	private int FindBackCamera() {
        int cameraCount = 0;
        int back = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                return camIdx;
            }
        }

        return back;
    }
    
    /**
     * Same scan as FindBackCamera but for the front facing; returns -1 when no front camera
     * exists.
     */
    private int FindFrontCamera() {
        int cameraCount = 0;
        int front = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                return camIdx;
            }
        }

        return front;
    }
    
    @Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

    public Camera getCamera() {
		return camera;
	}
    
	/**
	 * Called from every constructor. It registers this view for surface callbacks, so
	 * surfaceCreated and surfaceDestroyed drive the camera lifecycle, and it pins the surface
	 * buffer to the display's width and height.
	 */
	void init(Context context){
		holder = getHolder();
        holder.addCallback(this);
        // The push-buffer type is what older Android releases require for a camera preview
        // surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        WindowManager windowManager = (WindowManager) context
        		.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        this.context = context;
        holder.setFixedSize(width,height);
	}
	
	public boolean isPreviewFlag() {
		return previewFlag;
	}

	/**
	 * Only stores the reference and starts no preview; surfaceCreated leaves a non-null camera as
	 * it is.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
	}
	
	/**
	 * Releases any held camera, then opens type as a camera id. On RuntimeException it tries to
	 * open the other constant once instead. Returns true only when the preview start succeeds.
	 */
	public boolean setCameraType(int type ){
		boolean flag = false;
		try {
			try {
				// Releases the current camera first so the device can be opened again; nulling the
				// field means a failed open below leaves no stale reference.
				if(camera!=null){
					camera.release();
					camera = null;
				}
				camera = Camera.open(type);
			} catch (RuntimeException e) {
				e.printStackTrace();
				// fall back to the other camera if this one can't be opened
				switch (type) {
				case CAMERA_TYPE_BACK:
					camera = Camera.open(CAMERA_TYPE_FRONT);
					break;

				case CAMERA_TYPE_FRONT:
					camera = Camera.open(CAMERA_TYPE_BACK);
					break;
				}
			}
			if (camera != null) {
					// Rotates the preview by 90 degrees for a device held in portrait.
					camera.setDisplayOrientation(90);
					try {
						camera.setPreviewDisplay(holder);
						camera.startPreview();
						previewFlag = true;
						flag = true;
					} catch (IOException e) {
						// setPreviewDisplay failed, so the camera is released rather than left
						// open with no preview; flag stays false.
						camera.release();
						camera = null;
						e.printStackTrace();
					}
				}
		} catch (Exception e) {
			// Reached when the fallback open also throws; flag is still false and camera may be
			// null.
			e.printStackTrace();
		}
		return flag;
	}
	
	public void setPreviewFlag(boolean previewFlag) {
		this.previewFlag = previewFlag;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	/**
	 * Opens a camera only when none is held, so one set earlier through setCamera or setCameraType
	 * is kept.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if(camera == null){
			try {
				int camera_id;
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int cam_count = Camera.getNumberOfCameras();
				// Prefers the front camera and falls back to the back one; with no cameras the id
				// stays -1.
				camera_id = FindFrontCamera();
				if ( -1 == camera_id ) {
					camera_id = FindBackCamera();
				}
				// With more than one camera, CameraActivity.typeRemote replaces the found id
				// whenever they differ, so the front/back search decides only on single-camera
				// devices. For example, front found at 1 with typeRemote 0 opens camera 0.
				if(cam_count>1){
					if(CameraActivity.typeRemote!=camera_id){
						camera_id = CameraActivity.typeRemote;
					}
				}
				camera = Camera.open(camera_id);
				if (camera != null) {
					camera.setDisplayOrientation(90);
					try {
						camera.setPreviewDisplay(holder);
						camera.startPreview();
						previewFlag = true;
					} catch (IOException e) {
						camera.release();
						camera = null;
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any failure while opening or starting is only logged; camera may stay null and
				// previewFlag false.
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Stops the preview only if one was started, then releases the camera and clears the field so
	 * the next surfaceCreated opens a fresh one.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(camera!=null){
			try {
				if(previewFlag){
					camera.stopPreview();
				}
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
