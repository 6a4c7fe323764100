package com.selmetix.customerclub.helper

import org.junit.Assert.assertEquals
import org.junit.Test

class JalaliCalcTest {
    private fun persian(year: Int, month: Int, day: Int) =
        JalaliCalc().apply { GregorianToPersian(year, month, day) }.date

    @Test
    fun followsThePersianCalendarRules() {
        // The year turns at Nowruz.
        assertEquals("1402/12/29", persian(2024, 3, 19))
        assertEquals("1403/01/01", persian(2024, 3, 20))
        assertEquals("1404/01/01", persian(2025, 3, 21))
        // Gregorian leap day, and the Persian leap year 1403 whose Esfand has 30 days.
        assertEquals("1402/12/10", persian(2024, 2, 29))
        assertEquals("1403/12/30", persian(2025, 3, 20))
        assertEquals("1403/12/29", persian(2025, 3, 19))
        // The first six months have 31 days, the next ones 30.
        assertEquals("1403/06/31", persian(2024, 9, 21))
        assertEquals("1403/07/01", persian(2024, 9, 22))
        assertEquals("1403/07/30", persian(2024, 10, 21))
        assertEquals("1403/08/01", persian(2024, 10, 22))
        assertEquals("1405/09/26", persian(2026, 12, 17))
    }
}
