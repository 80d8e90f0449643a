package com.selriren.farsibible.audiobible.view

/**
 * Stateless singleton, so one shared instance serves every angle callback.
 */
object TexttospeechAngle  : Function1<Float, Unit>
{
    override fun invoke(angle: Float)
    {
        // Angle changes are ignored.
    }
}
