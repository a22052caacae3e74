package cybemex.project.raltafen.ui

/**
 * The FM room's action bar and notice bar under the names that FMMultiUIWatcher (another version's
 * watcher) gives them: the same views that FMUIWatcher builds.
 */
typealias FMMultiActionView = FMActionView

typealias FMMultiNoticeView = FMNoticeView
