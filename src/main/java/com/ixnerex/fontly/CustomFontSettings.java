package com.ixnerex.fontly;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CustomFontSettings extends
    GeneratedMessageLite<CustomFontSettings, CustomFontSettings.Builder> implements
    // @@protoc_insertion_point(message_implements:CustomFontSettings)
    CustomFontSettingsOrBuilder {
  private CustomFontSettings() {
  }
  public static final int NEXTFONTID_FIELD_NUMBER = 1;
  private int nextFontId_;
  /**
   * <code>int32 nextFontId = 1;</code>
   */
  @Override
  public int getNextFontId() {
    return nextFontId_;
  }
  /**
   * <code>int32 nextFontId = 1;</code>
   */
  private void setNextFontId(int value) {
    
    nextFontId_ = value;
  }
  /**
   * <code>int32 nextFontId = 1;</code>
   */
  private void clearNextFontId() {
    
    nextFontId_ = 0;
  }

  public static CustomFontSettings parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomFontSettings parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomFontSettings parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomFontSettings parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomFontSettings parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CustomFontSettings parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CustomFontSettings parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomFontSettings parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CustomFontSettings parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomFontSettings parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CustomFontSettings parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CustomFontSettings parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(CustomFontSettings prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code CustomFontSettings}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CustomFontSettings, Builder> implements
      // @@protoc_insertion_point(builder_implements:CustomFontSettings)
      CustomFontSettingsOrBuilder {
    // Construct using CustomFontSettings.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 nextFontId = 1;</code>
     */
    @Override
    public int getNextFontId() {
      return instance.getNextFontId();
    }
    /**
     * <code>int32 nextFontId = 1;</code>
     */
    public Builder setNextFontId(int value) {
      copyOnWrite();
      instance.setNextFontId(value);
      return this;
    }
    /**
     * <code>int32 nextFontId = 1;</code>
     */
    public Builder clearNextFontId() {
      copyOnWrite();
      instance.clearNextFontId();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:CustomFontSettings)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CustomFontSettings();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "nextFontId_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CustomFontSettings> parser = PARSER;
        if (parser == null) {
          synchronized (CustomFontSettings.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CustomFontSettings>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:CustomFontSettings)
  private static final CustomFontSettings DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new CustomFontSettings();
    GeneratedMessageLite.registerDefaultInstance(
      CustomFontSettings.class, DEFAULT_INSTANCE);
  }

  public static CustomFontSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CustomFontSettings> PARSER;

  public static com.google.protobuf.Parser<CustomFontSettings> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
