package core;

/** A service bound by the screens, told each time one of them starts. */
public interface BoundService {
    void onActivityStart();
}
