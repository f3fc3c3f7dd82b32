/*
 * Holds one audio item's id, file path, name, artist, duration and album id as immutable values,
 * with value equality, a field-wise hash, a readable text form and ordering by name. Instances are
 * never changed; copy and copy$default build a new instance with some fields replaced. The second
 * constructor and copy$default take a bit mask that chooses, field by field, between a given
 * argument and a fallback: the fixed defaults for the constructor, or the source item's values for
 * copy$default.
 */
package app.audio.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioData implements Serializable, Comparable<AudioData> {
   @NotNull
   private final String id;
   @NotNull
   private final String path;
   @NotNull
   private final String name;
   @NotNull
   private final String artist;
   private final long duration;
   @NotNull
   private final String albumId;

   public AudioData(@NotNull String id, @NotNull String path, @NotNull String name, @NotNull String artist, long duration, @NotNull String albumId) {
      super();
      this.id = id;
      this.path = path;
      this.name = name;
      this.artist = artist;
      this.duration = duration;
      this.albumId = albumId;
   }

   @NotNull
   public final String getPath() {
      return this.path;
   }

   @NotNull
   public final String getArtist() {
      return this.artist;
   }

   public final long getDuration() {
      return this.duration;
   }

   /**
    * Orders by name only, as plain String comparison, so two items with the same name compare as 0
    * even when their ids or paths differ.
    */
   @Override
   public int compareTo(@NotNull AudioData other) {
      Intrinsics.checkParameterIsNotNull(other, "other");
      return this.name.compareTo(other.name);
   }

   @NotNull
   public final String getAlbumId() {
      return this.albumId;
   }

   @NotNull
   public final String getId() {
      return this.id;
   }

   // Default-argument constructor: each set bit of mask replaces the matching argument with its default.
   public AudioData(String id, String path, String name, String artist, long duration, String albumId, int mask, DefaultConstructorMarker marker) {
      // The mask bits 2, 4, 8, 16 and 32 cover path, name, artist, duration and albumId. For
      // example, mask 48 gives duration -1 and albumId "-1" and keeps the other arguments.
      this(id, (mask & 2) != 0 ? "" : path, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : artist,
              (mask & 16) != 0 ? -1L : duration, (mask & 32) != 0 ? "-1" : albumId);
   }

   // Default-argument copy: each set bit of mask keeps the value of source.
   public static AudioData copy$default(AudioData source, String id, String path, String name, String artist, long duration, String albumId, int mask, Object marker) {
      // Bits 1 to 32 map in order to id, path, name, artist, duration and albumId. For example,
      // mask 62 keeps every field of source except id, which is taken from the argument.
      return source.copy((mask & 1) != 0 ? source.id : id, (mask & 2) != 0 ? source.path : path,
              (mask & 4) != 0 ? source.name : name, (mask & 8) != 0 ? source.artist : artist,
              (mask & 16) != 0 ? source.duration : duration, (mask & 32) != 0 ? source.albumId : albumId);
   }

   /**
    * component1 to component6 return the fields in constructor order, id first and albumId last.
    */
   @NotNull
   public final String component1() {
      return this.id;
   }

   @NotNull
   public final String component2() {
      return this.path;
   }

   @NotNull
   public final String component3() {
      return this.name;
   }

   @NotNull
   public final String component4() {
      return this.artist;
   }

   public final long component5() {
      return this.duration;
   }

   @NotNull
   public final String component6() {
      return this.albumId;
   }

   @NotNull
   public final AudioData copy(@NotNull String id, @NotNull String path, @NotNull String name, @NotNull String artist, long duration, @NotNull String albumId) {
      // Every string argument must be non-null; duration is a primitive, so it needs no check.
      Intrinsics.checkParameterIsNotNull(id, "id");
      Intrinsics.checkParameterIsNotNull(path, "path");
      Intrinsics.checkParameterIsNotNull(name, "name");
      Intrinsics.checkParameterIsNotNull(artist, "artist");
      Intrinsics.checkParameterIsNotNull(albumId, "albumId");
      return new AudioData(id, path, name, artist, duration, albumId);
   }

   @Override
   @NotNull
   public String toString() {
      return "AudioData(id=" + this.id + ", path=" + this.path + ", name=" + this.name + ", artist=" + this.artist + ", duration=" + this.duration + ", albumId=" + this.albumId + ")";
   }

   @Override
   public int hashCode() {
      String value = this.id;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.path;
      result = ((value != null ? value.hashCode() : 0) + result) * 31;
      value = this.name;
      result = ((value != null ? value.hashCode() : 0) + result) * 31;
      value = this.artist;
      result = ((value != null ? value.hashCode() : 0) + result) * 31;
      long durationValue = this.duration;
      // Folds the 64-bit duration into an int by XOR-ing its high half into its low half. A
      // duration of 5000 fits in the low half and adds 5000.
      result = (result + (int)(durationValue ^ durationValue >>> 32)) * 31;
      value = this.albumId;
      return result + (value != null ? value.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object o) {
      // Same reference is equal at once. Otherwise the other object must be an AudioData with all
      // six fields equal, the same fields that feed hashCode, so equal items always hash alike.
      if (this != o) {
         if (o instanceof AudioData) {
            AudioData other = (AudioData)o;
            if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.path, other.path) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.artist, other.artist) && this.duration == other.duration && Intrinsics.areEqual(this.albumId, other.albumId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @NotNull
   public final String getName() {
      return this.name;
   }
}
