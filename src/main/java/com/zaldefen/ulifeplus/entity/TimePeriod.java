/*
 * Converts a weekly time slot to and from a compact string such as "Mon&Wed_08:05&17:30". The day
 * tokens before the underscore are joined by "&", and the two times after it are the start and the
 * end. parserTimePeriod builds an instance from that text and formatTimePeriod writes the same
 * layout back. The two display helpers render the times as "08:05-17:30" and the days as "Mon
 * Wed".
 */
package com.zaldefen.ulifeplus.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePeriod {
	public List<String> weeks = new ArrayList<>();
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;

	public final static String MON = "Mon";
	public final static String TUE = "Tue";
	public final static String WED = "Wed";
	public final static String THUR = "Thur";
	public final static String FRI = "Fri";
	public final static String SAT = "Sat";
	public final static String SUN = "Sun";

	public int index;

	/**
	 * Expects exactly the form above. A missing "_", "&" or ":" throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException. Day
	 * tokens are copied as written and are not checked against the constants.
	 */
	public static TimePeriod parserTimePeriod(String str){
		String[] split = str.split("_");
		String[] weekList = split[0].split("&");
		String[] timeList = split[1].split("&");

		String[] start = timeList[0].split(":");
		String[] end = timeList[1].split(":");

		TimePeriod timePeriod = new TimePeriod();
		timePeriod.weeks.addAll(Arrays.asList(weekList));
		timePeriod.startHour = Integer.parseInt(start[0]);
		timePeriod.startMinute = Integer.parseInt(start[1]);
		timePeriod.endHour = Integer.parseInt(end[0]);
		timePeriod.endMinute = Integer.parseInt(end[1]);

		return timePeriod;
	}

	public String formatTimePeriod(){
		StringBuffer buffer = new StringBuffer();

		// Joins days with "&" and leaves no trailing separator, so an empty list makes the result
		// start with "_".
		for (int i = 0; i < weeks.size(); i++) {
			if( i == weeks.size()-1 ){
				buffer.append(weeks.get(i));
			}else {
				buffer.append(weeks.get(i)+"&");
			}
		}

		// Single-digit values get a leading zero, so 8 and 5 become "08:05", matching the
		// two-digit layout of the format.
		buffer.append("_").append(startHour<10?"0"+startHour:startHour)
				.append(":").append(startMinute<10?"0"+startMinute:startMinute)
				.append("&")

				.append(endHour<10?"0"+endHour:endHour)
				.append(":").append(endMinute<10?"0"+endMinute:endMinute);

		return buffer.toString();
	}

	public String getTimeString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(startHour<10?"0"+startHour:startHour)
				.append(":").append(startMinute<10?"0"+startMinute:startMinute)
				.append("-")
				.append(endHour<10?"0"+endHour:endHour)
				.append(":").append(endMinute<10?"0"+endMinute:endMinute);
		return buffer.toString();
	}

	public String getWeeksString(){
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < weeks.size(); i++) {
			buffer.append(weeks.get(i));
			if (i != weeks.size()-1){
				buffer.append(" ");
			}
		}
		return buffer.toString();
	}
}
