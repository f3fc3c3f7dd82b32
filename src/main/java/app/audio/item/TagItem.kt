package app.audio.item

import org.jaudiotagger.tag.FieldKey

/** One tag of an audio file as an editable row: its key, its label and its value. */
class TagItem(val key: Key, val title: String, var value: String, val isNumeric: Boolean = false) {

    enum class Key(val id: Int, val field: FieldKey) {
        TITLE(0, FieldKey.TITLE),
        ARTIST(1, FieldKey.ARTIST),
        ALBUM(2, FieldKey.ALBUM),
        GENRE(3, FieldKey.GENRE),
        YEAR(4, FieldKey.YEAR),
        TRACK(5, FieldKey.TRACK)
    }
}
