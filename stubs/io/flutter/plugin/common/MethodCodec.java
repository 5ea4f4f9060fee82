// Stand-in for the Flutter embedding's MethodCodec.
package io.flutter.plugin.common;

public interface MethodCodec { }
