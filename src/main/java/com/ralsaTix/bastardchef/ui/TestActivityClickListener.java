/*
 * Routes clicks from the test activity's buttons to animation, toast and cipher experiments,
 * writing the created animations back into the activity's fields. The horizontal offset is
 * computed on every click, before the switch, from the activity's display width and the current
 * position of fbImage. The translate and rotate cases start one animation each on fbImage. The
 * combined case builds the same two animations into one set, the GCM case only shows a toast, and
 * the image button case round-trips a short string through TextCipher.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.ralsaTix.bastardchef.AppConstants;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.TextCipher;
import com.ralsaTix.library.ui.utils.Toaster;

import java.util.Random;

class TestActivityClickListener implements View.OnClickListener {
  final TestActivity activity;

  TestActivityClickListener(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // offset fa schifo è relativo al pixel di partenza.. dovrebbe essere context.displaywidth - fbimage.width
    int ioffset = activity.displayWidth - (activity.fbImage.getWidth() + activity.fbImage.getLeft());

    switch (view.getId()) {
      case R.id.btnGenericTest:
        // Simulates a tap on the test image button, running whatever click listener it has.
        activity.testImageButton.performClick();
        break;
      case R.id.btnTranslate:
        // The offset moves the image so that its right edge reaches the display width, for example
        // 1080 - (200 + 100) = 780 pixels.
        activity.translateAnimation = new TranslateAnimation(
            TranslateAnimation.ABSOLUTE, 0,
            TranslateAnimation.ABSOLUTE, ioffset,
            TranslateAnimation.ABSOLUTE, 0,
            TranslateAnimation.ABSOLUTE, 0);
        activity.translateAnimation.setDuration(2000);
        // Fill-after keeps the image at its end position instead of snapping back when the 2000 ms
        // animation ends.
        activity.translateAnimation.setFillAfter(true);
        activity.fbImage.startAnimation(activity.translateAnimation);
        break;
      case R.id.btnRotate:
        activity.rotateAnimation = new RotateAnimation(
            0, 45,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        activity.rotateAnimation.setDuration(2000);
        activity.rotateAnimation.setFillAfter(true);
        activity.fbImage.startAnimation(activity.rotateAnimation);
        break;
      case R.id.btnTutto:

        // With false, each child keeps its own interpolator; both last 2000 ms, so the image
        // rotates and slides at the same time.
        AnimationSet as = new AnimationSet(false);

        activity.rotateAnimation = new RotateAnimation(
            0, 45,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        activity.rotateAnimation.setDuration(2000);
        activity.rotateAnimation.setFillAfter(true);
        as.addAnimation(activity.rotateAnimation);

        activity.translateAnimation = new TranslateAnimation(
            TranslateAnimation.ABSOLUTE, 0,
            TranslateAnimation.ABSOLUTE, ioffset,
            TranslateAnimation.ABSOLUTE, 0,
            TranslateAnimation.ABSOLUTE, 0);
        activity.translateAnimation.setDuration(2000);
        activity.translateAnimation.setFillAfter(true);
        as.addAnimation(activity.translateAnimation);

        activity.fbImage.startAnimation(as);
        break;
      case R.id.btnSendGCM:
        Random random = new Random();
        // Prefixes a random number from 0 to 99 and an underscore to the stored registration id;
        // the result is only displayed in the toast.
        String regId = Integer.toString(random.nextInt(100)) + "_" + activity.gcmRegId;
        Toaster.showShort(activity.getApplicationContext(), "Inviato messaggio con regId " + regId);
        break;
      case R.id.imgBtnTest:

        String message = "3";

        // Make a cipher based on the secret key
        TextCipher c = new TextCipher(AppConstants.CIPHER_KEY);
        // The self-test result is only reported, and the encrypt and decrypt steps below run
        // whatever it returns.
        if (c.selfTest()) {
          Toaster.showShort(activity.getApplicationContext(), "test Crypto OK!");
        } else {
          Toaster.showShort(activity.getApplicationContext(), "test Crypto NOT OK!");
        }

        // Encrypt
        String encoded = c.encrypt(message);

        // Decrypt
        String decoded = c.decrypt(encoded);
        // Shows the plain text, the encrypted text and the decrypted text together, so the round
        // trip can be checked on screen.
        Toaster.showLong(activity.getApplicationContext(), "prima: " + message + "\ncriptato: " + encoded + "\ndopo: " + decoded);
        break;
      default:
        break;
    }
  }
}
