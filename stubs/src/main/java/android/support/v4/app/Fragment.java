package android.support.v4.app;

/**
 * Compile-time stand-in for the old support library's Fragment (not on the class path; the app
 * uses androidx). Ion 2.2.1 declares with(android.support.v4.app.Fragment) overloads, and javac
 * needs the class to choose between them. Nothing creates or uses it.
 */
public class Fragment {
}
