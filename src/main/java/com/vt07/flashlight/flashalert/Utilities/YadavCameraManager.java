/*
 * Finds one back-facing camera with a flash and switches its torch on or off through a single
 * shared instance. init stores the CameraManager and the chosen camera id in fields that the turn
 * methods then read. Before init runs, or when no camera matched, both turns do nothing, because
 * cameraId stays null.
 */
package com.vt07.flashlight.flashalert.Utilities;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Drives the torch of the back camera that has a flash, through camera2's setTorchMode.
 * init must be called before the turns. Torch mode holds no camera, so release only turns the
 * torch off and keeps the camera found by init.
 */
public class YadavCameraManager {
    private static YadavCameraManager mInstance = null;
    private CameraManager cameraManager;
    private String cameraId;

    private YadavCameraManager() {
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static YadavCameraManager getInstance() {
        if (mInstance == null) {
            mInstance = new YadavCameraManager();
        }
        return mInstance;
    }

    public void init(Context context) throws CameraAccessException {
        // The application context keeps the stored service from being tied to the calling
        // activity.
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        // Cleared first, so a repeated init that finds no match turns both turn methods into
        // no-ops.
        cameraId = null;
        for (String id : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            Boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Either key may be absent. Boolean.TRUE.equals treats a null flash flag as false, and
            // the null check on facing runs before it is unboxed. The first match in list order
            // wins.
            if (Boolean.TRUE.equals(hasFlash) && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                cameraId = id;
                break;
            }
        }
    }

    public void turnOnFlash() throws CameraAccessException {
        if (cameraId != null) {
            cameraManager.setTorchMode(cameraId, true);
        }
    }

    public void turnOffFlash() throws CameraAccessException {
        if (cameraId != null) {
            cameraManager.setTorchMode(cameraId, false);
        }
    }

    public void release() {
        try {
            turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
