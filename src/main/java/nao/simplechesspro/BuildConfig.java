package nao.simplechesspro;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
