package com.fenrarex.user.widget;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ScheduleTest {

    private static Schedule schedule(String date, long timeMills) {
        Schedule schedule = new Schedule();
        schedule.setDate(date);
        schedule.setTimeMills(timeMills);
        return schedule;
    }

    /**
     * The presenter inserts filler days at arbitrary indexes and relies on the sort to put the
     * week in calendar order, across a month and a year end; timeMills must not decide the order.
     */
    @Test
    public void sortOrdersByCalendarDate() {
        List<Schedule> schedules = new ArrayList<>();
        schedules.add(schedule("2019/01/02", 1L));
        schedules.add(schedule("2018/12/31", 3L));
        schedules.add(schedule("2019/01/01", 2L));
        schedules.add(schedule("2018/11/30", 4L));

        Collections.sort(schedules);

        assertEquals("2018/11/30", schedules.get(0).getDate());
        assertEquals("2018/12/31", schedules.get(1).getDate());
        assertEquals("2019/01/01", schedules.get(2).getDate());
        assertEquals("2019/01/02", schedules.get(3).getDate());
    }

    @Test
    public void sameDayComparesEqualWhateverTheHalf() {
        Schedule am = schedule("2018/12/31", 100L);
        am.setIsAm(0);
        Schedule pm = schedule("2018/12/31", 200L);
        pm.setIsAm(1);

        assertEquals(0, am.compareTo(pm));
    }
}
