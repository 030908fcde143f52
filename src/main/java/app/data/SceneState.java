package app.data;

/**
 * The state a scene is left in, as LevelData keeps it; nothing is kept in it yet.
 */
public final class SceneState {
}
