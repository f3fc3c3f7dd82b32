package app.audio.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.extensions.UiExtensionsKt;
import com.dravato.studio.audioeditor.MainApplication;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00032\u00020\u0001:\u0001\u0013B\u0007\u00a2\u0006\u0004\b\u001a\u0010\u0004J\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\r\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0004\b\u0006\u0010\u0007J\r\u0010\t\u001a\u00020\b\u00a2\u0006\u0004\b\t\u0010\nJ\r\u0010\u000b\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000b\u0010\u0004J\r\u0010\f\u001a\u00020\u0005\u00a2\u0006\u0004\b\f\u0010\u0007R\u0016\u0010\u000f\u001a\u00020\r8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\f\u0010\u000eR\u0016\u0010\u0012\u001a\u00020\u00108\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\u0011R\u0016\u0010\u0014\u001a\u00020\r8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\u000eR\u0016\u0010\u0016\u001a\u00020\r8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\u000eR\u0016\u0010\u0019\u001a\u00020\u00178\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\t\u0010\u0018\u00a8\u0006\u001b", d2 = {"La/a/a/a/p/f;", "", "Lf/g2;", "g", "()V", "", "f", "()Z", "", "d", "()I", "e", "c", "", "Ljava/lang/String;", "mCountKey", "Landroid/content/Context;", "Landroid/content/Context;", "context", "a", "mPreferenceName", "b", "mRatedKey", "Landroid/content/SharedPreferences;", "Landroid/content/SharedPreferences;", "mSharePreference", "<init>", "app_release"}, k = 1, mv = {1, 1, 15})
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
      SharedPreferences preferences = this.context.getSharedPreferences("RatingPreference", 0);
      this.sharedPreferences = preferences;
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

   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"a/a/a/a/p/f$a", "", "La/a/a/a/p/f;", "a", "()La/a/a/a/p/f;", "instance", "La/a/a/a/p/f;", "<init>", "()V", "app_release"},
      k = 1,
      mv = {1, 1, 15}
   )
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

         RatingStore store = RatingStore.access$getInstance$cp();
         return store;
      }
   }
}
