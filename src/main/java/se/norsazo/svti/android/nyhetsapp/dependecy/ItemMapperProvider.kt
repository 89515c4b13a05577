/*
 * Resolves ItemMapper's seven collaborators from the DI container and constructs it, serving as
 * the creator function that ItemMapperBinding passes to Kodein's Singleton. Each lookup pairs a
 * generic type token, built from an anonymous TypeReference subclass, with the raw class, then
 * asks the direct DI for an instance. The singleton caches the result per scope, so these lookups
 * run only when the mapper is first needed there.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper
import se.norsazo.svti.android.nyhetsapp.mapper.ItemMapper
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

@Suppress("UNCHECKED_CAST")
internal object ItemMapperProvider : (NoArgBindingDI<Any>) -> IItemMapper {
    /**
     * Lookups follow ItemMapper's constructor argument order, and any dependency without a
     * matching binding makes Kodein throw here, so no mapper is built.
     */
    override fun invoke(di: NoArgBindingDI<Any>) : IItemMapper {
        val directDI = di.directDI
        // Each dependency is looked up untagged by its generic type token
        val preferenceManager: IPreferenceManager = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<IPreferenceManager>() {}).superType) as JVMTypeToken<IPreferenceManager>, IPreferenceManager::class.java), null)
        val analytics: IAnalytics = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<IAnalytics>() {}).superType) as JVMTypeToken<IAnalytics>, IAnalytics::class.java), null)
        // KilkayaTracker is requested by its concrete class rather than an interface, so the
        // container must bind that exact type.
        val kilkayaTracker: KilkayaTracker = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<KilkayaTracker>() {}).superType) as JVMTypeToken<KilkayaTracker>, KilkayaTracker::class.java), null)
        val colorService: IColorService = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<IColorService>() {}).superType) as JVMTypeToken<IColorService>, IColorService::class.java), null)
        val remoteConfigurationManager: IRemoteConfigurationManager = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<IRemoteConfigurationManager>() {}).superType) as JVMTypeToken<IRemoteConfigurationManager>, IRemoteConfigurationManager::class.java), null)
        val fcmManager: IFCMManager = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<IFCMManager>() {}).superType) as JVMTypeToken<IFCMManager>, IFCMManager::class.java), null)
        val json: Json = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken((object : TypeReference<Json>() {}).superType) as JVMTypeToken<Json>, Json::class.java), null)

        // Arguments are passed by position, so the order of the lookups above can change freely,
        // but these arguments must keep ItemMapper's constructor order.
        return ItemMapper(preferenceManager, analytics, kilkayaTracker, colorService, remoteConfigurationManager, fcmManager, json)
    }
}
