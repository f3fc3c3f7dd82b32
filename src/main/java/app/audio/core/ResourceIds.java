/*
 * Screens and adapters reach layout ids through the nested ViewIds holder rather than through
 * R.id. ContactRingtoneAdapter and ExpandAdAction both read from it. Neither class can be created,
 * since both constructors are private.
 */
package app.audio.core;

import com.dravato.studio.audioeditor.R;

/**
 * The view ids that the screens and adapters look up, one constant per id, equal to R.id.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Each field keeps the name of its R.id entry, so a new id goes in under that same name.
     */
    public static final class ViewIds {
        /**
         * These are static finals, read from R.id once when ViewIds is first loaded.
         */
        public static final int audioMixerView = R.id.audioMixerView;
        public static final int audioNameLabelInTrim = R.id.audioNameLabelInTrim;
        public static final int audioRecyclerView = R.id.audioRecyclerView;
        public static final int audioSubTitle = R.id.audioSubTitle;
        public static final int audioThumbImageView = R.id.audioThumbImageView;
        public static final int audioThumbInItemAudioInMerger = R.id.audioThumbInItemAudioInMerger;
        public static final int audioTitle = R.id.audioTitle;
        public static final int checkBoxView = R.id.checkBoxView;
        /**
         * ContactRingtoneAdapter fills these three contact labels for each row.
         */
        public static final int contactNameLabel = R.id.contactNameLabel;
        public static final int contactPhoneLabel = R.id.contactPhoneLabel;
        public static final int contactRingtoneLabel = R.id.contactRingtoneLabel;
        public static final int currentPlayingTimeMsLabel = R.id.currentPlayingTimeMsLabel;
        public static final int cutAudioView = R.id.cutAudioView;
        public static final int dragHandle = R.id.dragHandle;
        public static final int fadeInButton = R.id.fadeInButton;
        public static final int fadeOutButton = R.id.fadeOutButton;
        public static final int folderPathLabel = R.id.folderPathLabel;
        public static final int longestButton = R.id.longestButton;
        public static final int menuButton = R.id.menuButton;
        public static final int nextButton = R.id.nextButton;
        public static final int nothingInHereLabel = R.id.nothingInHereLabel;
        public static final int playButton = R.id.playButton;
        public static final int playPauseButton = R.id.playPauseButton;
        public static final int rvVideos = R.id.rvVideos;
        public static final int seekBarVolumeOne = R.id.seekBarVolumeOne;
        public static final int seekBarVolumeTwo = R.id.seekBarVolumeTwo;
        public static final int shortestButton = R.id.shortestButton;
        /**
         * ExpandAdAction looks this view up to reset its height.
         */
        public static final int smallNativeAdInOutput = R.id.smallNativeAdInOutput;
        public static final int subTitleTagLabel = R.id.subTitleTagLabel;
        public static final int titleFileOne = R.id.titleFileOne;
        public static final int titleFileTwo = R.id.titleFileTwo;
        public static final int titleTagLabel = R.id.titleTagLabel;
        public static final int totalTimeOutputLabel = R.id.totalTimeOutputLabel;

        private ViewIds() {
        }
    }
}
