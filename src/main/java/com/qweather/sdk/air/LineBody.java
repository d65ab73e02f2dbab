package com.qweather.sdk.air;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import info.AirTextSummary;
import info.CityExtras;
import state.Status;

/**
 * The line-based body of the weather API, as AirApi and CityApiClient read it: line 0 is the
 * status, "RS"/"RL" lines list sources and links, "B" holds update time and link, "N" one
 * current record, "F" "|"-separated records. A field is 3 hex digits of length, then the text.
 */
class LineBody {
    Status status;
    final AirTextSummary summary = new AirTextSummary();
    final CityExtras extras = new CityExtras();
    /** Fields of the "N" line, or null when there is none. */
    String[] now;
    /** The "F" records, each read as the given number of fields. */
    final List<String[]> records = new ArrayList<>();

    static LineBody parse(String data, int nowFields, int recordFields) {
        LineBody body = new LineBody();
        List<String> sources = new ArrayList<>(), links = new ArrayList<>();
        String[] lines = data.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 0) {
                body.status = Status.toEnum(line);
            } else if (line.startsWith("RS")) {
                sources.addAll(Arrays.asList(line.substring(2).split("\\|")));
            } else if (line.startsWith("RL")) {
                links.addAll(Arrays.asList(line.substring(2).split("\\|")));
            } else if (line.startsWith("B")) {
                String[] b = fields(line.substring(1), 2);
                body.summary.setFirstValue(b[0]);
                body.summary.setSecondValue(b[1]);
            } else if (line.startsWith("N")) {
                body.now = fields(line.substring(1), nowFields);
            } else if (line.startsWith("F")) {
                for (String row : line.substring(1).split("\\|")) {
                    body.records.add(fields(row, recordFields));
                }
            }
        }
        body.extras.setSources(sources);
        body.extras.setLinks(links);
        return body;
    }

    /** Reads count length-prefixed fields; missing or empty ones are null. */
    static String[] fields(String row, int count) {
        String[] out = new String[count];
        for (int k = 0; k < count; k++) {
            if (TextUtils.isEmpty(row)) row = "000";
            int len = Integer.valueOf(row.substring(0, 3), 16);
            String value = (len > 0) ? row.substring(3, len + 3) : "";
            out[k] = TextUtils.isEmpty(value) ? null : value;
            row = row.substring(3 + len);
        }
        return out;
    }

    boolean isSuccess() {
        return status == Status.OK || status == Status.NO_DATA;
    }
}
