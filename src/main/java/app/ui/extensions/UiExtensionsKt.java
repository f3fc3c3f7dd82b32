/*
 * Adds small helpers for Android views, activities, text fields and shared preferences, each
 * taking the object it acts on as its first parameter. runAfterMeasured and onTextChange attach
 * listeners that call back a given function later. startCountDown builds and starts a timer that
 * calls back on each step and at the end. openAppInStore opens this app's store page and logs any
 * error. The two put helpers write one preference value each.
 */
package app.ui.extensions;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.audio.storage.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UiExtensionsKt {
   public static final void runAfterMeasured(@NotNull View $this$afterMeasured, @NotNull Function0<Unit> after) {
      Intrinsics.checkParameterIsNotNull($this$afterMeasured, "$this$afterMeasured");
      Intrinsics.checkParameterIsNotNull(after, "after");
      $this$afterMeasured.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // Run once, as soon as the view has a non-empty size.
            if ($this$afterMeasured.getMeasuredHeight() > 0 && $this$afterMeasured.getMeasuredWidth() > 0) {
               // The listener is removed before after runs, so after runs at most once. If the
               // view never gets a positive width and height, after never runs.
               $this$afterMeasured.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               after.invoke();
            }

         }
      });
   }

   public static final void startCountDown(@NotNull AppCompatActivity $this$startCountDown, long totalTimeMs, long stepTimeMs, @NotNull Function0<Unit> onTick, @NotNull Function0<Unit> onFinish, boolean repeat) {
      Intrinsics.checkParameterIsNotNull($this$startCountDown, "$this$startCountDown");
      Intrinsics.checkParameterIsNotNull(onTick, "onTick");
      Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");
      CountDownTimer timer = new CountDownTimer(totalTimeMs, stepTimeMs) {
         @Override
         public void onFinish() {
            onFinish.invoke();
            // With repeat on, the same timer restarts from totalTimeMs each time it ends, so
            // onFinish fires once per period and the ticks go on until the timer is cancelled
            // elsewhere.
            if (repeat) {
               this.start();
            }

         }

         @Override
         public void onTick(long millisUntilFinished) {
            // The remaining time is not passed on. The callback only learns that another step has
            // passed.
            onTick.invoke();
         }
      };
      timer.start();
   }

   // Default-argument variant: bit 16 of mask turns repeat off.
   public static void startCountDown$default(AppCompatActivity activity, long totalTimeMs, long stepTimeMs, Function0 onTick, Function0 onFinish, boolean repeat, int mask, Object marker) {
      if ((mask & 16) != 0) {
         repeat = false;
      }

      // With that bit clear, the given repeat value is used unchanged.
      startCountDown(activity, totalTimeMs, stepTimeMs, onTick, onFinish, repeat);
   }

   public static final void onTextChange(@NotNull AppCompatEditText $this$onTextChange, @NotNull Function1<? super String, Unit> onChange) {
      Intrinsics.checkParameterIsNotNull($this$onTextChange, "$this$onTextChange");
      Intrinsics.checkParameterIsNotNull(onChange, "onChange");
      $this$onTextChange.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            // The new text goes out on each change. If s is null, String.valueOf gives the string
            // "null", not null.
            onChange.invoke(String.valueOf(s));
         }

         @Override
         public void afterTextChanged(@Nullable Editable s) {
         }
      });
   }

   public static final void openAppInStore(@NotNull Activity $this$openAppInStore) {
      Intrinsics.checkParameterIsNotNull($this$openAppInStore, "$this$openAppInStore");

      try {
         // If the package named here has no launch intent, the result is null and nothing opens.
         Intent launchIntent = $this$openAppInStore.getPackageManager().getLaunchIntentForPackage("com.android.vending");
         if (launchIntent != null) {
            launchIntent.setAction(Intent.ACTION_VIEW);
            // The launch intent is reused but turned into a view request for the store details
            // page of this app's own package name.
            launchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + $this$openAppInStore.getPackageName()));
            $this$openAppInStore.startActivity(launchIntent);
         }
      } catch (Exception exception) {
         // Any failure, such as no activity able to handle the intent, is only logged as text and
         // does not reach the caller.
         AppLogger.INSTANCE.log(exception.toString());
      }

   }

   public static final void putBoolean(@NotNull SharedPreferences $this$putBoolean, @NotNull String key, boolean value) {
      Intrinsics.checkParameterIsNotNull($this$putBoolean, "$this$putBoolean");
      Intrinsics.checkParameterIsNotNull(key, "key");
      SharedPreferences.Editor editor = $this$putBoolean.edit();
      editor.putBoolean(key, value);
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // a failed write is not reported here.
      editor.apply();
   }

   public static final void putInt(@NotNull SharedPreferences $this$putInt, @NotNull String key, int value) {
      Intrinsics.checkParameterIsNotNull($this$putInt, "$this$putInt");
      Intrinsics.checkParameterIsNotNull(key, "key");
      SharedPreferences.Editor editor = $this$putInt.edit();
      editor.putInt(key, value);
      editor.apply();
   }
}
