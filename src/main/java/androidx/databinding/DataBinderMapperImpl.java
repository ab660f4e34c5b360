package androidx.databinding;

/**
 * Stands in for the mapper the data-binding compiler generates per app; no annotation processor
 * runs in this build. DataBindingUtil creates it with "new" from this package, then asks it for
 * the binding of each layout; it hands those requests to the app's own mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galbevio.callerapp.DataBinderMapperImpl());
  }
}
