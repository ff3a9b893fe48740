package unnamed

/**
 * App helpers that the shrinker merged under this name; only the process check is the app's own.
 */
object ScheduleFocusEffect {
    /**
     * The main process carries the package name; a process whose name can't be read is taken as
     * the main one.
     */
    @JvmStatic
    fun isMainProcess(processName: String?, packageName: String): Boolean =
        processName == null || processName == packageName
}
