package app.audio.storage;

import android.os.Environment;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class AudioPaths {
   public static final AudioPaths instance = new AudioPaths();
   private static final String rootPath;
   private static final String downloadFolder;
   private static final String tempFolder;
   private static final String tempTrimFolder;
   private static final String trimFolder;
   private static final String mergerFolder;
   private static final String videoToAudioFolder;
   private static final String audioConvertFolder;

   static {
      File externalStorageDirectory = Environment.getExternalStorageDirectory();
      rootPath = externalStorageDirectory.getAbsolutePath();
      String root = rootPath;
      downloadFolder = root + "/Example Wave Tool/AudioDownload";
      tempFolder = root + "/Android/data/com.example.wavetool/temp";
      tempTrimFolder = root + "/Android/data/com.example.wavetool/temp";
      trimFolder = root + "/Example Wave Tool/AudioCutter";
      mergerFolder = root + "/Example Wave Tool/AudioMerger";
      videoToAudioFolder = root + "/Example Wave Tool/VideoToAudio";
      audioConvertFolder = root + "/Example Wave Tool/AudioConvert";
   }

   private AudioPaths() {
   }

   // Applies the default argument: isM4a is false when bit 2 of the mask is set.
   public static String getOutTrimFilePath$default(AudioPaths paths, String inName, boolean isM4a, int mask, Object marker) {
      return paths.getOutTrimFilePath(inName, (mask & 2) != 0 ? false : isM4a);
   }

   public final void clearTempFolder() {
      File tempDir = new File(tempFolder);
      if (tempDir.exists()) {
         File[] files = tempDir.listFiles();
         if (files != null) {
            int count = files.length;

            for(int index = 0; index < count; ++index) {
               files[index].delete();
            }
         }
      }

   }

   @NotNull
   public final String getDownloadFolderPath() {
      return downloadFolder;
   }

   @NotNull
   public final String makeDownloadFolder() {
      (new File(downloadFolder)).mkdirs();
      return downloadFolder;
   }

   @NotNull
   public final String getOutAudioConvertFilePath(@NotNull String ex, @NotNull String inName) {
      (new File(audioConvertFolder)).mkdirs();
      StringBuilder builder = new StringBuilder();
      builder.append(audioConvertFolder);
      builder.append("/audio_convert_");
      builder.append(inName);
      builder.append('.');
      builder.append(ex);
      String path = builder.toString();
      if (!(new File(path)).exists()) {
         return path;
      } else {
         int index = 0;

         while(true) {
            StringBuilder candidateBuilder = new StringBuilder();
            candidateBuilder.append(audioConvertFolder);
            candidateBuilder.append("/audio_convert_");
            candidateBuilder.append(inName);
            candidateBuilder.append("(");
            candidateBuilder.append(index);
            candidateBuilder.append(").");
            candidateBuilder.append(ex);
            String candidate = candidateBuilder.toString();
            if (!(new File(candidate)).exists()) {
               return candidate;
            }

            ++index;
         }
      }
   }

   @NotNull
   public final String getOutAudioConvertFolderPath() {
      return audioConvertFolder;
   }

   @NotNull
   public final String getOutTrimFilePath(@NotNull String inName, boolean isM4a) {
      (new File(trimFolder)).mkdirs();
      String extension;
      // A name with no dot has no extension: it is kept whole, and only an m4a output gets one.
      int dot = inName.contains(".") ? inName.lastIndexOf(".") : inName.length();
      if (isM4a) {
         extension = ".m4a";
      } else {
         int length = inName.length();
         extension = inName.substring(dot, length);
      }

      String name = inName.substring(0, dot);
      StringBuilder builder = new StringBuilder();
      builder.append(trimFolder);
      builder.append("/ExampleWaveCutter_");
      builder.append(name);
      builder.append(extension);
      String path = builder.toString();
      if (!(new File(path)).exists()) {
         return path;
      } else {
         AppLogger logger = AppLogger.INSTANCE;
         logger.log("extension = " + extension);
         logger.log("name = " + name);
         int index = 1;

         String candidate;
         while(true) {
            StringBuilder candidateBuilder = new StringBuilder();
            candidateBuilder.append(trimFolder);
            candidateBuilder.append("/ExampleWaveCutter_");
            candidateBuilder.append(name);
            candidateBuilder.append('(');
            candidateBuilder.append(index);
            candidateBuilder.append(')');
            candidateBuilder.append(extension);
            candidate = candidateBuilder.toString();
            if (!(new File(candidate)).exists()) {
               break;
            }

            ++index;
         }

         return candidate;
      }
   }

   @NotNull
   public final String getOutMergerFilePath() {
      (new File(mergerFolder)).mkdirs();
      StringBuilder builder = new StringBuilder();
      builder.append(mergerFolder);
      builder.append("/audio_merger_");
      builder.append(System.currentTimeMillis());
      builder.append(".m4a");
      return builder.toString();
   }

   @NotNull
   public final String getOutMergerFolderPath() {
      return mergerFolder;
   }

   @NotNull
   public final String getOutVideoToAudioFilePath(@NotNull String inName) {
      (new File(videoToAudioFolder)).mkdirs();
      StringBuilder builder = new StringBuilder();
      builder.append(videoToAudioFolder);
      builder.append("/audio_");
      builder.append(inName);
      builder.append(".m4a");
      String path = builder.toString();
      if (!(new File(path)).exists()) {
         return path;
      } else {
         int index = 0;

         String candidate;
         while(true) {
            StringBuilder candidateBuilder = new StringBuilder();
            candidateBuilder.append(videoToAudioFolder);
            candidateBuilder.append("/audio_");
            candidateBuilder.append(inName);
            candidateBuilder.append("(");
            candidateBuilder.append(index);
            candidateBuilder.append(").m4a");
            candidate = candidateBuilder.toString();
            if (!(new File(candidate)).exists()) {
               break;
            }

            ++index;
         }

         return candidate;
      }
   }

   @NotNull
   public final String getOutTrimFolderPath() {
      return trimFolder;
   }

   @NotNull
   public final String getOutVideoToAudioFolderPath() {
      return videoToAudioFolder;
   }

   @NotNull
   public final String getTempTrimFilePath(@NotNull String inName) {
      (new File(tempTrimFolder)).mkdirs();
      StringBuilder builder = new StringBuilder();
      builder.append(tempTrimFolder);
      builder.append("/cutter_");
      builder.append(System.currentTimeMillis());
      builder.append("_");
      builder.append(inName);
      builder.append(".m4a");
      return builder.toString();
   }

   @NotNull
   public final String makeTempFolder() {
      (new File(tempFolder)).mkdirs();
      return tempFolder;
   }
}
