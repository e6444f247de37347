// ProfileService: the user profile's component, as the bundle module hands it out.
package app.profile

class ProfileService
