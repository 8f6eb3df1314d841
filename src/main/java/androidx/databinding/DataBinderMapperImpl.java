/*
 * Registers the app module's generated mapper in the constructor, so merged layout lookups for
 * this app resolve through it.
 */
package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates; a Gradle data-binding build would generate it. It
 * hands every layout lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.vt07.flashlight.flashalert.DataBinderMapperImpl());
  }
}
