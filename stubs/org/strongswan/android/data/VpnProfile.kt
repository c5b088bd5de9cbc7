// Stand-in for org.strongswan.android.data.VpnProfile (strongSwan for Android): an IKEv2 EAP profile,
// the gateway and the user's credentials.
package org.strongswan.android.data

class VpnProfile(var name: String, var gateway: String, var username: String, var password: String)
