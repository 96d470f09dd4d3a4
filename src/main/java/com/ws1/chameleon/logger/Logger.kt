package com.ws1.chameleon.logger

internal object Logger {

    private var logger: CustomLogger? = null

    //handles log level & log passing to engine
    @JvmStatic
    fun log(level: Int, log: String) {
        log_(level, log)
    }

    //invokes the user-set logger
    @JvmStatic
    fun logWithLogger(level: Int, log: String) {
        // Messages are dropped until a logger is set.
        val logger = logger ?: return
        // The level must be 0 to 3, otherwise fromValue returns null and this throws.
        val levelEnum = LoggerLevel.fromValue(level)!!
        logger.log(levelEnum, log)
    }

    external fun log_(level: Int, log: String)

    //notifies native code once the first logger is set
    external fun logger_set_()

    fun set(logger: CustomLogger) {
        val isNil = Logger.logger == null
        Logger.logger = logger
        // Only the first set notifies native code; later calls just replace the logger.
        if (isNil) {
            logger_set_()
        }
    }
}
