package com.welrovan.ios.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns the camera torch on and off for the Control Center and for Home's CAMERA grant (request
 * code 1254). From API 23 it uses CameraManager.setTorchMode on the first camera with a flash and
 * follows the torch state through a TorchCallback, so a torch switched by another app is seen too;
 * below API 23 it holds an open legacy Camera in torch mode until switched off.
 * The CAMERA permission is needed.
 */
@SuppressWarnings("deprecation")
public class FlashlightManager {
    /**
     * Last torch state reported by the callback (API 23+) or set here (legacy camera).
     */
    private static boolean flashlightOn = false;
    private static boolean callbackRegistered = false;
    private static String cameraId;
    private static Camera camera;

    /**
     * Whether the torch is on now.
     */
    public static boolean isFlashlightOn(Context context) {
        registerCallback(context);
        return flashlightOn;
    }

    /**
     * Switches the torch on. Failures (no flash, camera in use, no permission) leave it off.
     */
    public static void onFlashLight(Context context) {
        setFlashlight(context, true);
    }

    /**
     * Switches the torch off.
     */
    public static void offFlashLight(Context context) {
        setFlashlight(context, false);
    }

    private static void setFlashlight(Context context, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerCallback(context);
            try {
                CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
                String id = getCameraId(cameraManager);
                if (id == null) return;
                cameraManager.setTorchMode(id, on);
                // The callback confirms the state later; it is set now so an immediate read agrees.
                flashlightOn = on;
            } catch (Exception ignored) {
            }
        } else {
            try {
                if (on) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                    flashlightOn = true;
                } else {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    flashlightOn = false;
                }
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                flashlightOn = false;
            }
        }
    }

    /**
     * The first camera that has a flash unit, or null when there is none.
     */
    private static String getCameraId(CameraManager cameraManager) throws CameraAccessException {
        if (cameraId != null) return cameraId;
        for (String id : cameraManager.getCameraIdList()) {
            Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (hasFlash != null && hasFlash) {
                cameraId = id;
                return id;
            }
        }
        return null;
    }

    /**
     * Registers, once per process, a TorchCallback that keeps {@link #flashlightOn} in step with
     * the real torch of the chosen camera.
     */
    private static void registerCallback(Context context) {
        if (callbackRegistered || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            if (getCameraId(cameraManager) == null) return;
            cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean enabled) {
                    if (id.equals(cameraId)) {
                        flashlightOn = enabled;
                    }
                }

                @Override
                public void onTorchModeUnavailable(String id) {
                    if (id.equals(cameraId)) {
                        flashlightOn = false;
                    }
                }
            }, new Handler(Looper.getMainLooper()));
            callbackRegistered = true;
        } catch (Exception ignored) {
        }
    }
}
