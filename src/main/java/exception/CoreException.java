/*
 * A checked exception that keeps its cause in its own field and walks the cause chain itself.
 * getMessage appends each cause's message after ": ", and each printStackTrace overload prints
 * each cause after a "Caused by: " prefix. Both stop after the first nested CoreException, whose
 * own getMessage or trace already covers the rest of its chain.
 */
package main.java.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CoreException extends Exception {
    /**
     * The overridden getCause reads this field, so the chain walks use it. initCause here may
     * replace it any number of times and returns the new cause, not this exception.
     */
    protected Throwable cause;

    public CoreException() {
        super("Error occurred in core application.");
    }

    public CoreException(String message) {
        super(message);
    }

    /**
     * The cause is stored only in the field and is not passed to the superclass constructor.
     */
    public CoreException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public Throwable initCause(Throwable cause) {
        this.cause = cause;
        return cause;
    }

    public String getMessage() {
        String msg = super.getMessage();
        Throwable parent = this;
        Throwable child;
        // Example: the message "save failed" with an IOException cause "disk full" gives "save
        // failed: disk full". With a null own message the result is just "disk full", and causes
        // with no message are skipped.
        while (((child = parent.getCause()) != null)) {
            String causeMsg = child.getMessage();
            if (causeMsg != null) {
                if (msg != null) {
                    msg = msg + ": " + causeMsg;
                } else {
                    msg = causeMsg;
                }
            }
            if (child instanceof CoreException) {
                break;
            }
            parent = child;
        }
        return msg;
    }

    public void printStackTrace() {
        super.printStackTrace();
        Throwable parent = this;
        Throwable child;
        while (((child = parent.getCause()) != null)) {
            if (child == null) {
                continue;
            }
            System.err.print("Caused by: ");
            child.printStackTrace();
            if (child instanceof CoreException) {
                break;
            }
            parent = child;
        }
    }

    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        Throwable parent = this;
        Throwable child;
        while (((child = parent.getCause()) != null)) {
            if (child == null) {
                continue;
            }
            s.print("Caused by: ");
            child.printStackTrace(s);
            if (child instanceof CoreException) {
                break;
            }
            parent = child;
        }
    }

    public void printStackTrace(PrintWriter w) {
        super.printStackTrace(w);
        Throwable parent = this;
        Throwable child;
        while (((child = parent.getCause()) != null)) {
            if (child == null) {
                continue;
            }
            w.print("Caused by: ");
            child.printStackTrace(w);
            if (child instanceof CoreException) {
                break;
            }
            parent = child;
        }
    }

    public Throwable getCause() {
        return cause;
    }
}
