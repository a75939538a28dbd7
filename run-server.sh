#!/usr/bin/env bash
# Builds SpawnerShop and starts it in a CraftBukkit 1.8.8 server in server/, with the server console on this terminal.
# It never writes eula.txt or server.properties: those are the operator's (see README.md).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q dependency:copy -Dartifact=com.github.azbh111:craftbukkit-1.8.8:R -DoutputDirectory=server
mkdir -p server/plugins
cp target/SpawnerShop.jar server/plugins/
cd server
exec java -cp craftbukkit-1.8.8-R.jar org.bukkit.craftbukkit.Main nogui
