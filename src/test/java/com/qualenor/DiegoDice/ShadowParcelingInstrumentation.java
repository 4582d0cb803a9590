package com.qualenor.DiegoDice;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Test shadow for the system's side of startActivity: as on a device, where the Intent is parceled
 * to the system when an activity starts another, the started activity gets its own copy of the
 * extras. Robolectric would hand on the caller's Intent, whose extras share their arrays with the
 * caller, so a caller that clears its arrays right after startActivity (as the boards do with the
 * chosen verb and card) would clear the started activity's extras too.
 * Tests use it with @Config(shadows = ShadowParcelingInstrumentation.class).
 */
@Implements(Instrumentation.class)
public class ShadowParcelingInstrumentation extends ShadowInstrumentation {

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return super.execStartActivity(who, contextThread, token, target,
                    Intent.CREATOR.createFromParcel(parcel), requestCode, options);
        } finally {
            parcel.recycle();
        }
    }
}
