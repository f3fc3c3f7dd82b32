package app.audio.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.extensions.UiExtensionsKt;
import com.dravato.studio.audioeditor.MainApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class RatingStore {
   public static final RatingStore.Companion companion = new RatingStore.Companion((DefaultConstructorMarker)null);
   private final String preferenceName = "RatingPreference";
   private final String ratedKey = "Rated";
   private final String countKey = "Count";
   private final Context context;
   private final SharedPreferences sharedPreferences;
   private static RatingStore instance;

   public RatingStore() {
      this.context = MainApplication.Companion.getContext();
      this.sharedPreferences = this.context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE);
   }

   public static final RatingStore access$getInstance$cp() {
      return instance;
   }

   public static final void access$setInstance$cp(RatingStore store) {
      instance = store;
   }

   // True on every fourth counted launch (3, 7, 11, ...) until the user has rated.
   public final boolean shouldShowRating() {
      return this.isRated() ? false : this.getCount() % 4 == 3;
   }

   public final int getCount() {
      return this.sharedPreferences.getInt(this.countKey, 0);
   }

   public final void increaseCount() {
      UiExtensionsKt.putInt(this.sharedPreferences, this.countKey, this.getCount() + 1);
   }

   public final boolean isRated() {
      return this.sharedPreferences.getBoolean(this.ratedKey, false);
   }

   public final void setRated() {
      UiExtensionsKt.putBoolean(this.sharedPreferences, this.ratedKey, true);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      // Lazily creates the shared instance on first use.
      @NotNull
      public final RatingStore getInstance() {
         if (RatingStore.access$getInstance$cp() == null) {
            RatingStore.access$setInstance$cp(new RatingStore());
         }

         return RatingStore.access$getInstance$cp();
      }
   }
}
