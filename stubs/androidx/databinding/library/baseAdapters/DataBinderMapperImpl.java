// Stand-in for data binding's base-adapters mapper (androidx.databinding, not served); it depends
// on no other mapper.
package androidx.databinding.library.baseAdapters;

public final class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
