package com.selriren.farsibible.audiobible.view

import androidx.lifecycle.ViewModel

/** What the verse-image maker edits: created by MainActivity and handed down by SetUpNavigation. */
class EditImageViewModel : ViewModel()
