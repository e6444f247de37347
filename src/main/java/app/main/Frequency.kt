package app.main

/**
 * How often a publication appears. The order counts: the multi-week values follow Weekly.
 */
enum class Frequency {
    Daily, Weekly, BiWeekly, Monthly, BiMonthly, Quarterly, HalfYearly, Yearly, BiYearly, Irregular, OneOff;

    companion object {
        /**
         * The frequency stored as its position, or null for a value outside the range.
         */
        @JvmStatic
        fun fromValue(value: Int): Frequency? = values().getOrNull(value)
    }
}
