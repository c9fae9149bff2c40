/*
 * Holds a fixed pool of `Line` slots, a pointer to the current line and a registration flag. Every
 * query walks the array in index order, so "first" always means the lowest line number. A line
 * counts as occupied when `isInCall()` is true and as free when `isIdle()` is true. Two lines form
 * an attended transfer pair when one line's `originCallSessionId` equals the other's session id.
 * Full occupancy is judged against `MAX_LINES_AVAILABLE`, which is below `MAX_LINES`, so one spare
 * slot remains when the pool reports full.
 */
package com.telnera.dev.orange.app.injection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class Lines {
    public final static int MAX_LINES = 3;              // Number of Line objects held; above the number of user visible lines
    public final static int MAX_LINES_AVAILABLE = 2;    // Max # of user visible lines that can be active simultaneously
    /**
     * Matches a "sip:" prefix, an optional "+", a user part of lowercase letters and digits joined
     * by "_", "." or "-", then "@" and a host ending in a dot and a top-level label of two or more
     * letters, with an optional port of 2 to 5 digits. Uppercase input does not match unless the
     * caller lowercases it or compiles the pattern case-insensitively.
     */
    public final static String SIP_ADDRESS_PATTERN = "^(sip:)(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*@([a-z0-9]+([\\.-][a-z0-9]+)*)+\\.[a-z]{2,}(:[0-9]{2,5})?$";
    /**
     * Index of the slot that becomes the current line after construction and after every reset.
     */
    public final static int LINE_BASE = 0;

    private final Line[] lines = new Line[MAX_LINES];
    private boolean registered;
    private Line currentLine;

    @Inject
    Lines() {
        // Each `Line` gets its array index as its number, so `getLineNumber()` and the array
        // position agree, and `getNextOccupiedLine` relies on that ordering.
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new Line(i);
        }
        currentLine = lines[LINE_BASE];
    }

    public List<Line> getLines() {
        // This is a read-only view over the live array, so callers see `Line` state changes but
        // cannot replace or reorder slots.
        return Collections.unmodifiableList(Arrays.asList(lines));
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public Line getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(Line line) {
        currentLine = line;
    }

    /**
     * This both moves the pointer back to slot 0 and clears that slot's state.
     */
    public void resetCurrentLine() {
        currentLine = lines[LINE_BASE];
        currentLine.reset();
    }

    /**
     * When no line is in a call, this falls back to a reset slot 0, so the current line is never
     * null.
     */
    public void setCurrentLineToNextOccupiedLine() {
        Line nextLine = getFirstOccupiedLine();

        if (nextLine == null) {
            resetCurrentLine();
        } else {
            setCurrentLine(nextLine);
        }
    }

    public void resetAll() {
        for (Line line : lines) {
            line.reset();
        }
        resetCurrentLine();
    }

    public Line findIdleLine() {
        for (Line line : lines) {
            if (line.isIdle()) {
                return line;
            }
        }
        return null;
    }

    /**
     * Returns the lowest-numbered line whose session id matches, or null when none does.
     */
    public Line findLineBySessionId(long callSessionId) {
        for (Line line : lines) {
            if (line.getSessionId() == callSessionId) {
                return line;
            }
        }
        return null;
    }

    public List<Line> getOccupiedLines() {
        List<Line> occupiedLines = new ArrayList<>(lines.length);
        for (Line line : lines) {
            if (line.isInCall()) {
                occupiedLines.add(line);
            }
        }
        return Collections.unmodifiableList(occupiedLines);
    }

    public Boolean hasConnectedLine() {
        for (Line line : lines) {
            if (line.isConnectedCall()) {
                return true;
            }
        }
        return false;
    }

    public Boolean hasRingingLine() {
        for (Line line : lines) {
            if (line.isInboundRingingCall()) {
                return true;
            }
        }
        return false;
    }

    public Line getFirstOccupiedLine() {
        for (Line line : lines) {
            if (line.isInCall()) {
                return line;
            }
        }
        return null;
    }

    public Line getNextOccupiedLine(Line currentLine) {
        Line nextLine = null;
        for (Line line : getOccupiedLines()) {
            if (nextLine == null) {
                nextLine = line;
            }
            if (line.getLineNumber() > currentLine.getLineNumber()) {
                return line;
            }
        }
        return nextLine;
    }

    public boolean hasOccupiedLine() {
        return getFirstOccupiedLine() != null;
    }

    /**
     * A transfer line points to its origin through `originCallSessionId`. For such a line the
     * origin is looked up directly. Otherwise the occupied lines are searched for a transfer line
     * whose origin is this line's session.
     */
    public Line getOtherLineInvolvedInAttendedTransfer(Line firstLine) {
        if (firstLine.isAttendedTransferCall()) {
            return findLineBySessionId(firstLine.getOriginCallSessionId());
        }
        for (Line secondLine : getOccupiedLines()) {
            if (secondLine.isAttendedTransferCall() && secondLine.getOriginCallSessionId() == firstLine.getSessionId()) {
                return secondLine;
            }
        }
        return null;
    }

    public boolean isLineInvolvedInAttendedTransfer(Line line) {
        return getOtherLineInvolvedInAttendedTransfer(line) != null;
    }

    /**
     * True when MAX_LINES_AVAILABLE or more lines are in a call.
     */
    public boolean isAllLinesOccupied() {
        // For example, with two lines in a call this returns true even though slot 2 is still
        // free.
        return getOccupiedLines().size() >= MAX_LINES_AVAILABLE;
    }
}
