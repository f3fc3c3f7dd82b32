package app.event

import app.audio.model.AudioData

/** Posted on EventBus when an audio of a list is tapped to be played. */
class AudioEvent(val audioData: AudioData)
