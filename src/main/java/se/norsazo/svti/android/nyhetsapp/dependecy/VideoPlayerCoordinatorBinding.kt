/*
 * Registers IVideoPlayerCoordinator as a Kodein singleton whose token comes from
 * VideoPlayerCoordinatorBindingType and whose object VideoPlayerCoordinatorFactory builds once per
 * scope, resolving that factory's five dependencies only on the first lookup.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

internal class VideoPlayerCoordinatorBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IVideoPlayerCoordinator> {

    override fun invoke(): org.kodein.di.bindings.DIBinding<*, *, se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator> {
        // The builder must be scoped or the cast fails; null and true keep the default reference
        // maker and make concurrent first lookups share one instance.
        return Singleton(
                (builder as DI.BindBuilder.WithScope<Any>).scope,
                builder.contextType,
                builder.explicitContext,
                GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorBindingType().superType) as JVMTypeToken<IVideoPlayerCoordinator>, IVideoPlayerCoordinator::class.java),
                null,
                true,
                VideoPlayerCoordinatorFactory
        )
    }


}
