package app.audio.storage;

import android.os.Environment;

import f.g3.c0;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

import java.io.File;

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0019\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b*\u0010\u0014J\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\r\u0010\u0005\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u001f\u0010\t\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u00022\b\b\u0002\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\r\u0010\u000b\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000b\u0010\u0004J\u0015\u0010\f\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0002\u00a2\u0006\u0004\b\f\u0010\rJ\u001d\u0010\u000f\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0015\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0011\u0010\rJ\r\u0010\u0013\u001a\u00020\u0012\u00a2\u0006\u0004\b\u0013\u0010\u0014R\u0013\u0010\u0016\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0004R\u0016\u0010\u0019\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018R\u0016\u0010\u001a\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0018R\u001e\u0010\u001c\u001a\n \u001b*\u0004\u0018\u00010\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\u0018R\u0016\u0010\u001d\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\u0018R\u0013\u0010\u001f\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u0004R\u0013\u0010!\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b \u0010\u0004R\u0016\u0010#\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\"\u0010\u0018R\u0016\u0010$\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\t\u0010\u0018R\u0016\u0010%\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u0018R\u0016\u0010&\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b \u0010\u0018R\u0013\u0010'\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u0004R\u0013\u0010)\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b(\u0010\u0004\u00a8\u0006+", d2 = {"La/a/a/a/p/c;", "", "", "c", "()Ljava/lang/String;", "n", "inName", "", "isM4a", "f", "(Ljava/lang/String;Z)Ljava/lang/String;", "h", "j", "(Ljava/lang/String;)Ljava/lang/String;", "ex", "d", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", "m", "Lf/g2;", "a", "()V", "k", "outTrimFolderPath", "b", "Ljava/lang/String;", "downloadFolderPath", "tempDownloadFolderPath", "kotlin.jvm.PlatformType", "internalPath", "outAudioConvertFolder", "i", "outMergerFolderPath", "e", "outAudioConverterFolderPath", "g", "outVideoToAudioFolder", "outMergerFolder", "tempTrimFolderPath", "outTrimFolder", "downloadAudioFolderPath", "l", "outVideoToAudioFolderPath", "<init>", "app_release"}, k = 1, mv = {1, 1, 15})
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
      if (isM4a) {
         extension = ".m4a";
      } else {
         int length = inName.length();
         extension = inName.substring(c0.x3(inName, ".", 0, false, 6, null), length);
      }

      String name = inName.substring(0, c0.x3(inName, ".", 0, false, 6, null));
      StringBuilder builder = new StringBuilder();
      builder.append(trimFolder);
      builder.append("/ExampleWaveCutter_");
      builder.append(name);
      builder.append(extension);
      String path = builder.toString();
      if (!(new File(path)).exists()) {
         return path;
      } else {
         AppLogger logger = AppLogger.instance;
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
