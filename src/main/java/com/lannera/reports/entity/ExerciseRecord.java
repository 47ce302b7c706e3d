/*
 * Holds a name and a count, both fixed at construction; the class only carries them and checks
 * neither.
 */
package com.lannera.reports.entity;

/**
 * One finished or left workout: the day's name ("DAY n") and its seconds.
 */
public class ExerciseRecord {

    private final String name;
    private final int count;

    public ExerciseRecord(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
