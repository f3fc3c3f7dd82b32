package app.event

/** A deletion to confirm: the dialog's title, the name of what goes, and what runs on OK. */
class DeleteRequest(val title: String, val name: String, val onConfirmed: () -> Unit)
